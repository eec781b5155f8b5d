package org.imagimatica.factory;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

import org.imagimatica.daos.BitacoraDAO;
import org.imagimatica.daos.JugadoresDAO;
import org.imagimatica.daos.SalaDAO;
import org.imagimatica.daos.SorteosDAO;
import org.imagimatica.daos.UsuarioDAO;

/**
 * Fabrica de la fuente de datos. La conexion se toma de db.properties;
 * una propiedad del sistema con el mismo nombre reemplaza cada valor.
 */
public class DAOFactory {

	/** fuente de datos SQL Server */
	public static final int MSSQLSERVER = 2;

	/** url, usuario y password de la conexion */
	private final Properties settings = new Properties();

	/**
	 * Regresa la fabrica de la fuente de datos pedida
	 * @param whichFactory 2 = SQL Server
	 * @return la fabrica
	 */
	public static DAOFactory getDAOFactory(int whichFactory) {
		if (whichFactory != MSSQLSERVER) {
			throw new IllegalArgumentException("Fuente de datos desconocida: " + whichFactory);
		}
		return new DAOFactory();
	}

	private DAOFactory() {
		try (InputStream in = DAOFactory.class.getResourceAsStream("/db.properties")) {
			settings.load(in);
		} catch (IOException e) {
			throw new IllegalStateException("No se pudo leer db.properties", e);
		}
		settings.replaceAll((key, value) -> System.getProperty((String) key, (String) value));
	}

	/**
	 * Abre una conexion a la base de datos
	 * @return la conexion
	 * @throws SQLException si no se pudo conectar
	 */
	public Connection getConnection() throws SQLException {
		return DriverManager.getConnection(settings.getProperty("db.url"),
				settings.getProperty("db.user"), settings.getProperty("db.password"));
	}

	public SorteosDAO getSorteosDAO() {
		return new SorteosDAO(this);
	}

	public SalaDAO getSalaDAO() {
		return new SalaDAO(this);
	}

	public JugadoresDAO getJugadoresDAO() {
		return new JugadoresDAO(this);
	}

	public UsuarioDAO getUsuarioDAO() {
		return new UsuarioDAO(this);
	}

	public BitacoraDAO getBitacoraDAO() {
		return new BitacoraDAO(this);
	}
}
