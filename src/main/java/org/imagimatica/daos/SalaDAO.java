package org.imagimatica.daos;

import org.imagimatica.factory.DAOFactory;
import org.imagimatica.model.Config;
import org.imagimatica.model.Sala;

/**
 * Acceso a las salas, su configuracion y sus utilidades
 */
public class SalaDAO extends JdbcDAO {

	public SalaDAO(DAOFactory factory) {
		super(factory);
	}

	/** La sala, o null si no existe */
	public Sala findEmpresa(int idSala) {
		return first("SELECT idSala, nombre FROM Sala WHERE idSala = ?", rs -> {
			Sala sala = new Sala();
			sala.setIdSala(rs.getInt("idSala"));
			sala.setNombre(rs.getString("nombre"));
			return sala;
		}, idSala);
	}

	/**
	 * Promedio de las utilidades registradas de la sala en ese mes
	 * @param month mes, 1 = enero
	 */
	public double getMonthlyAvgProfit(int idSala, int month) {
		return first("SELECT AVG(utilidad) FROM Utilidades WHERE idSala = ? AND mes = ?", rs -> rs.getDouble(1), idSala, month);
	}

	/** La configuracion de los sorteos de la sala, o null si no tiene */
	public Config getConfig(int idSala) {
		return first("SELECT * FROM Config WHERE idSala = ?", rs -> {
			Config c = new Config();
			c.setOnerafflePerDay(rs.getInt("onerafflePerDay"));
			c.setRaffleNoLowRange(rs.getInt("raffleNoLowRange"));
			c.setRaffleNoHighRange(rs.getInt("raffleNoHighRange"));
			c.setPctjOnProfit(rs.getDouble("pctjOnProfit"));
			c.setClientsLowRange(rs.getInt("clientsLowRange"));
			c.setClientsHighRange(rs.getInt("clientsHighRange"));
			return c;
		}, idSala);
	}

	/** El mayor id de jugador de la sala */
	public long getMaxClientsNumber(int idSala) {
		return first("SELECT MAX(idJugador) FROM Jugadores WHERE idSala = ?", rs -> rs.getLong(1), idSala);
	}

	/** El mayor id de jugador elegible de la sala: el tope de los id que se sortean */
	public long getEligibleClientsNumber(int idSala) {
		return first("SELECT MAX(idJugador) FROM Jugadores WHERE idSala = ? AND elegible = 1", rs -> rs.getLong(1), idSala);
	}
}
