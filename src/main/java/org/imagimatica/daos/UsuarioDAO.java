package org.imagimatica.daos;

import org.imagimatica.factory.DAOFactory;
import org.imagimatica.model.Usuario;

/**
 * Acceso a los usuarios de la aplicacion
 */
public class UsuarioDAO extends JdbcDAO {

	public UsuarioDAO(DAOFactory factory) {
		super(factory);
	}

	/** El usuario con ese login y password, o null */
	public Usuario loginUsuario(String login, String password) {
		return first("SELECT login, nombre FROM Usuarios WHERE login = ? AND password = ?", rs -> {
			Usuario u = new Usuario();
			u.setLogin(rs.getString("login"));
			u.setNombre(rs.getString("nombre"));
			return u;
		}, login, password);
	}
}
