package org.imagimatica.daos;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.util.List;

import org.imagimatica.factory.DAOFactory;
import org.imagimatica.model.Jugadores;
import org.imagimatica.util.Constants;

/**
 * Acceso a los jugadores de las salas
 */
public class JugadoresDAO extends JdbcDAO {

	static final String SELECT = "SELECT * FROM Jugadores WHERE idJugador = ? AND idSala = ? AND idGrupo = ?";

	public JugadoresDAO(DAOFactory factory) {
		super(factory);
	}

	/** Borra los jugadores de una sala y grupo */
	public int deleteClientes(int idSala, int idGrupo) {
		return update("DELETE FROM Jugadores WHERE idSala = ? AND idGrupo = ?", idSala, idGrupo);
	}

	/** @return numero de jugadores insertados */
	public int insertCliente(Jugadores j) {
		return update("INSERT INTO Jugadores (idJugador, idSala, idGrupo, nombre, apellidoPaterno, apellidoMaterno, "
				+ "RFC, ticket, presente, elegible) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
				j.getIdJugador(), j.getIdSala(), j.getIdGrupo(), j.getNombre(), j.getApellidoPaterno(),
				j.getApellidoMaterno(), j.getRFC(), j.getTicket(), j.getPresente(), j.getElegible());
	}

	/** Los jugadores de una sala */
	public List<Jugadores> Lista_jugadores(int idSala) {
		return query("SELECT * FROM Jugadores WHERE idSala = ? ORDER BY idGrupo, idJugador", JugadoresDAO::toJugador, idSala);
	}

	/**
	 * Los ganadores de los sorteos ejecutados en un mes
	 * @param month mes, 1 = enero
	 * @return por sorteo, el nombre del ganador y la fecha del sorteo
	 */
	public List<String> getMonthlyWinners(int month, int year, int idSala, int idGrupo) {
		DateFormat format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, Constants.LOCALE);
		return query("SELECT j.nombre, j.apellidoPaterno, j.apellidoMaterno, s.fechaSorteo " + SorteosDAO.winners("sj")
				+ " WHERE s.done = 1 AND MONTH(s.fechaSorteo) = ? AND YEAR(s.fechaSorteo) = ? AND s.idSala = ? AND s.idGrupo = ?"
				+ " ORDER BY s.fechaSorteo",
				rs -> rs.getString(1) + " " + rs.getString(2) + " " + rs.getString(3) + " " + format.format(rs.getTimestamp(4)),
				month, year, idSala, idGrupo);
	}

	/** El jugador, o null si no existe */
	public Jugadores findCliente(long idJugador, long idSala, int idGrupo) {
		return first(SELECT, JugadoresDAO::toJugador, idJugador, idSala, idGrupo);
	}

	/** El jugador si es elegible, o null */
	public Jugadores findEligibleCliente(long idJugador, long idSala, int idGrupo) {
		return first(SELECT + " AND elegible = 1", JugadoresDAO::toJugador, idJugador, idSala, idGrupo);
	}

	/** Lee un jugador del renglon actual */
	static Jugadores toJugador(ResultSet rs) throws SQLException {
		Jugadores j = new Jugadores();
		j.setIdJugador(rs.getLong("idJugador"));
		j.setIdSala(rs.getInt("idSala"));
		j.setIdGrupo(rs.getInt("idGrupo"));
		j.setNombre(rs.getString("nombre"));
		j.setApellidoPaterno(rs.getString("apellidoPaterno"));
		j.setApellidoMaterno(rs.getString("apellidoMaterno"));
		j.setRFC(rs.getString("RFC"));
		j.setTicket(rs.getInt("ticket"));
		j.setPresente(rs.getInt("presente"));
		j.setElegible(rs.getInt("elegible"));
		return j;
	}
}
