package org.imagimatica.daos;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import javax.sql.rowset.CachedRowSet;

import org.imagimatica.factory.DAOFactory;
import org.imagimatica.model.Config;
import org.imagimatica.model.Jugadores;
import org.imagimatica.model.Sorteos;

/**
 * Acceso a los sorteos y a sus participantes
 */
public class SorteosDAO extends JdbcDAO {

	/** columnas de un sorteo, en el orden de values() */
	private static final String COLUMNS = "idSala, idGrupo, monto, numeroParticipantes, reglaSorteo, fechaSorteo, done, showWinner, fechaPago";

	/** el sorteo y las columnas de su ganador */
	private static final String WINNER = "SELECT s.*, j.idJugador, j.nombre, j.apellidoPaterno, j.apellidoMaterno, j.RFC, j.ticket, j.presente, j.elegible ";

	public SorteosDAO(DAOFactory factory) {
		super(factory);
	}

	/**
	 * Une los sorteos (s) con su participante ganador (alias) y el jugador (j)
	 * @param alias alias de los participantes en las condiciones
	 */
	static String winners(String alias) {
		return "FROM Sorteos s JOIN SorteosJugadores " + alias + " ON " + alias + ".idSorteo = s.idSorteo AND "
				+ alias + ".posicion = s.reglaSorteo" + players(alias);
	}

	/** Une los participantes (alias) del sorteo s con su jugador j */
	private static String players(String alias) {
		return " JOIN Jugadores j ON j.idJugador = " + alias + ".idJugador AND j.idSala = s.idSala AND j.idGrupo = s.idGrupo";
	}

	/** @param condition condicion despues de WHERE */
	public CachedRowSet selectSorteosRS(String condition) {
		return rowSet("SELECT * FROM Sorteos WHERE " + condition);
	}

	public List<Sorteos> selectSorteosTO(CachedRowSet rowset) {
		return read(rowset, SorteosDAO::toSorteo);
	}

	/** @param condition condicion que empieza con AND, sobre los sorteos s y los ganadores sc */
	public CachedRowSet selectSorteosRSW(String condition) {
		return rowSet(WINNER + winners("sc") + " WHERE 1 = 1 " + condition);
	}

	/** Los sorteos con su ganador */
	public List<Sorteos> selectSorteosTOW(CachedRowSet rowset) {
		return read(rowset, rs -> {
			Sorteos s = toSorteo(rs);
			s.setGanador(JugadoresDAO.toJugador(rs));
			return s;
		});
	}

	/** @param condition condicion que empieza con WHERE, sobre los sorteos s, los ganadores sj y los jugadores j */
	public CachedRowSet selectWinners(String condition) {
		return rowSet(WINNER + winners("sj") + " " + condition);
	}

	public List<Sorteos> selectWinners(CachedRowSet rowset) {
		return selectSorteosTOW(rowset);
	}

	public boolean insertSorteo(Sorteos s) {
		return update("INSERT INTO Sorteos (" + COLUMNS + ", idSorteo) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", values(s)) > 0;
	}

	/** Guarda los datos del sorteo */
	public boolean updateSorteo(Sorteos s) {
		return update("UPDATE Sorteos SET " + COLUMNS.replace(",", " = ?,") + " = ? WHERE idSorteo = ?", values(s)) > 0;
	}

	/** Borra el sorteo y sus participantes */
	public boolean deleteSorteoCliente(String idSorteo) {
		long id = Long.parseLong(idSorteo);
		disassociateAllClientesFromSorteo(id);
		return update("DELETE FROM Sorteos WHERE idSorteo = ?", id) > 0;
	}

	/** Oculta los ganadores de los sorteos de un mes (1 = enero) */
	public boolean hidingWinners(int idSala, int mes, int anio) {
		return update("UPDATE Sorteos SET showWinner = 0 WHERE idSala = ? AND MONTH(fechaSorteo) = ? AND YEAR(fechaSorteo) = ?",
				idSala, mes, anio) > 0;
	}

	public void disassociateAllClientesFromSorteo(long idSorteo) {
		update("DELETE FROM SorteosJugadores WHERE idSorteo = ?", idSorteo);
	}

	/** Guarda los participantes en el orden de la lista, posiciones 1..n */
	public void associateClientesToSorteo(List<Jugadores> clientes, Sorteos s) {
		for (int i = 0; i < clientes.size(); i++) {
			update("INSERT INTO SorteosJugadores (idSorteo, posicion, idJugador) VALUES (?, ?, ?)",
					s.getIdSorteo(), i + 1, clientes.get(i).getIdJugador());
		}
	}

	/** Los participantes del sorteo en su orden */
	public List<Jugadores> getClientesAssociatedInRaffleExecuted(Sorteos s) {
		return query("SELECT j.* FROM Sorteos s JOIN SorteosJugadores sj ON sj.idSorteo = s.idSorteo" + players("sj")
				+ " WHERE s.idSorteo = ? ORDER BY sj.posicion", JugadoresDAO::toJugador, s.getIdSorteo());
	}

	/** El participante en la posicion de la regla, o un jugador vacio si aun no hay */
	public Jugadores getWinnerFromSorteo(Sorteos s) {
		Jugadores winner = first("SELECT j.* " + winners("sj") + " WHERE s.idSorteo = ?", JugadoresDAO::toJugador, s.getIdSorteo());
		return winner == null ? new Jugadores() : winner;
	}

	public Jugadores findClienteToModify(long idJugador, int idSala, int idGrupo, int ticket) {
		return first(JugadoresDAO.SELECT + " AND ticket = ?", JugadoresDAO::toJugador, idJugador, idSala, idGrupo, ticket);
	}

	/** Marca el sorteo (y el objeto s) como ejecutado y al ganador como no elegible */
	public void executeSorteo(Sorteos s, Jugadores winner, Config conf) {
		update("UPDATE Sorteos SET done = 1 WHERE idSorteo = ?", s.getIdSorteo());
		s.setDone(1);
		update("UPDATE Jugadores SET elegible = 0 WHERE idJugador = ? AND idSala = ? AND idGrupo = ?",
				winner.getIdJugador(), winner.getIdSala(), winner.getIdGrupo());
	}

	/** Mueve la fecha del sorteo diff minutos */
	public void updateRaffleTimes(int diff, Sorteos s) {
		updateRaffleTimes2(diff, s, "mi");
	}

	/**
	 * Mueve la fecha del sorteo
	 * @param unidad parte de la fecha de DATEADD: mi, hh, dd...
	 */
	public void updateRaffleTimes2(int tiempo, Sorteos s, String unidad) {
		if (!unidad.matches("[a-zA-Z]+")) {
			throw new IllegalArgumentException("Unidad de tiempo invalida: " + unidad);
		}
		update("UPDATE Sorteos SET fechaSorteo = DATEADD(" + unidad + ", ?, fechaSorteo) WHERE idSorteo = ?", tiempo, s.getIdSorteo());
	}

	/** Los valores de COLUMNS y luego idSorteo */
	private static Object[] values(Sorteos s) {
		return new Object[] { s.getIdSala(), s.getIdGrupo(), s.getMonto(), s.getNumeroParticipantes(), s.getReglaSorteo(),
				timestamp(s.getFechaSorteo()), s.getDone(), s.getShowWinner(), timestamp(s.getFechaPago()), s.getIdSorteo() };
	}

	private static Sorteos toSorteo(ResultSet rs) throws SQLException {
		Sorteos s = new Sorteos();
		s.setIdSorteo(rs.getLong("idSorteo"));
		s.setIdSala(rs.getInt("idSala"));
		s.setIdGrupo(rs.getInt("idGrupo"));
		s.setMonto(rs.getLong("monto"));
		s.setNumeroParticipantes(rs.getInt("numeroParticipantes"));
		s.setReglaSorteo(rs.getInt("reglaSorteo"));
		s.setFechaSorteo(calendar(rs.getTimestamp("fechaSorteo")));
		s.setDone(rs.getInt("done"));
		s.setShowWinner(rs.getInt("showWinner"));
		s.setFechaPago(calendar(rs.getTimestamp("fechaPago")));
		return s;
	}
}
