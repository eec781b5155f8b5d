package org.imagimatica.daos;

import org.imagimatica.factory.DAOFactory;
import org.imagimatica.model.Bitacora;

/**
 * Registro de las acciones en la bitacora
 */
public class BitacoraDAO extends JdbcDAO {

	public BitacoraDAO(DAOFactory factory) {
		super(factory);
	}

	/** @return numero de acciones insertadas */
	public int insertAccion(Bitacora b) {
		return update("INSERT INTO Bitacora (who, what, [when]) VALUES (?, ?, ?)", b.getWho(), b.getWhat(), timestamp(b.getWhen()));
	}
}
