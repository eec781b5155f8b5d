package org.imagimatica.daos;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetProvider;

import org.imagimatica.factory.DAOFactory;

/**
 * Base de los DAO: ejecuta las sentencias en una conexion de la fabrica
 */
abstract class JdbcDAO {

	/** convierte el renglon actual de un resultado */
	interface Mapper<T> {
		T map(ResultSet rs) throws SQLException;
	}

	/** fabrica que da las conexiones */
	private final DAOFactory factory;

	JdbcDAO(DAOFactory factory) {
		this.factory = factory;
	}

	/**
	 * Ejecuta un INSERT, UPDATE o DELETE
	 * @return numero de renglones afectados
	 */
	int update(String sql, Object... params) {
		try (Connection con = factory.getConnection();
				PreparedStatement ps = prepare(con, sql, params)) {
			return ps.executeUpdate();
		} catch (SQLException e) {
			throw new IllegalStateException(sql, e);
		}
	}

	/** Ejecuta una consulta y convierte cada renglon */
	<T> List<T> query(String sql, Mapper<T> mapper, Object... params) {
		try (Connection con = factory.getConnection();
				PreparedStatement ps = prepare(con, sql, params);
				ResultSet rs = ps.executeQuery()) {
			return read(rs, mapper);
		} catch (SQLException e) {
			throw new IllegalStateException(sql, e);
		}
	}

	/** El primer renglon de la consulta, o null si no hay */
	<T> T first(String sql, Mapper<T> mapper, Object... params) {
		List<T> rows = query(sql, mapper, params);
		return rows.isEmpty() ? null : rows.get(0);
	}

	/** Ejecuta una consulta y la regresa desconectada */
	CachedRowSet rowSet(String sql) {
		try (Connection con = factory.getConnection();
				Statement st = con.createStatement();
				ResultSet rs = st.executeQuery(sql)) {
			CachedRowSet rowset = RowSetProvider.newFactory().createCachedRowSet();
			rowset.populate(rs);
			return rowset;
		} catch (SQLException e) {
			throw new IllegalStateException(sql, e);
		}
	}

	/** Convierte cada renglon restante del resultado */
	<T> List<T> read(ResultSet rs, Mapper<T> mapper) {
		List<T> rows = new ArrayList<T>();
		try {
			while (rs.next()) {
				rows.add(mapper.map(rs));
			}
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
		return rows;
	}

	static Timestamp timestamp(Calendar c) {
		return c == null ? null : new Timestamp(c.getTimeInMillis());
	}

	static Calendar calendar(Timestamp t) {
		if (t == null) {
			return null;
		}
		Calendar c = Calendar.getInstance();
		c.setTime(t);
		return c;
	}

	private static PreparedStatement prepare(Connection con, String sql, Object[] params) throws SQLException {
		PreparedStatement ps = con.prepareStatement(sql);
		for (int i = 0; i < params.length; i++) {
			ps.setObject(i + 1, params[i]);
		}
		return ps;
	}
}
