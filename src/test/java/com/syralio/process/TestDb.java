package com.syralio.process;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import org.imagimatica.model.Jugadores;
import org.imagimatica.model.Sorteos;

/** A new H2 database in MSSQLServer mode, made from schema.sql, that the DAOs connect to. */
final class TestDb {

	static Connection fresh() throws SQLException {
		String url = "jdbc:h2:mem:" + UUID.randomUUID() + ";MODE=MSSQLServer;DB_CLOSE_DELAY=-1";
		System.setProperty("db.url", url);
		System.setProperty("db.user", "sa");
		System.setProperty("db.password", "");
		Connection con = DriverManager.getConnection(url, "sa", "");
		con.createStatement().execute("RUNSCRIPT FROM 'classpath:/schema.sql'");
		return con;
	}

	/**
	 * Salas 1 and 2: 2 to 4 raffles a month of 3 to 5 players, sala 2 one a day at most;
	 * 10% of sala 1's average profit this month, 110000; and a user admin.
	 */
	static Connection withSalas() throws SQLException {
		Connection con = fresh();
		int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
		try (Statement st = con.createStatement()) {
			st.execute("INSERT INTO Sala VALUES (1, 'Sala Uno'), (2, 'Sala Dos')");
			st.execute("INSERT INTO Config VALUES (1, 0, 2, 4, 10, 3, 5), (2, 1, 2, 4, 10, 3, 5)");
			st.execute("INSERT INTO Utilidades VALUES (1, 2024, " + month + ", 100000), (1, 2025, " + month + ", 120000), "
					+ "(1, 2025, " + (month % 12 + 1) + ", 900000), (2, 2025, " + month + ", 50000)");
			st.execute("INSERT INTO Usuarios VALUES ('admin', 'secreto', 'Administrador')");
		}
		return con;
	}

	static List<Long> ids(List<Sorteos> raffles) {
		return raffles.stream().map(Sorteos::getIdSorteo).collect(Collectors.toList());
	}

	/** n eligible players of grupo 1, ids 1..n */
	static List<Jugadores> players(String prefix, int n, int idSala) {
		List<Jugadores> list = new ArrayList<Jugadores>();
		for (int i = 1; i <= n; i++) {
			Jugadores j = new Jugadores();
			j.setIdJugador(i);
			j.setIdSala(idSala);
			j.setIdGrupo(1);
			j.setNombre(prefix + i);
			j.setApellidoPaterno("Paterno" + i);
			j.setApellidoMaterno("Materno" + i);
			j.setTicket(i);
			j.setElegible(1);
			list.add(j);
		}
		return list;
	}
}
