/*
 * Exercises the raffle generator against an in-memory H2 database that TestDb seeds with two
 * salas, their raffle configs, monthly profits and an admin user. Each test starts from 12
 * eligible players in sala 1 and this month's raffles already generated from sala 1's config.
 * Executing a raffle with updateRaffle is the hinge most tests turn on: it draws participants and
 * a winner, marks the raffle done and feeds the participant, winner and monthly-winner queries.
 */
package com.syralio.process;

import static com.syralio.process.TestDb.ids;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.LongStream;

import org.imagimatica.model.Bitacora;
import org.imagimatica.model.Config;
import org.imagimatica.model.Jugadores;
import org.imagimatica.model.Sorteos;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

class GeneradorSorteosTest {

	/**
	 * Bounds wide enough to cover any raffle date, so getRaffles2 filters only on the done flag.
	 */
	static final String ALL_FROM = "2000-01-01", ALL_TO = "2100-12-31";

	/**
	 * Kept open so tests can change rows directly with SQL; the generator reaches the same
	 * database through the system properties TestDb sets.
	 */
	Connection db;
	GeneradorSorteos generador;
	Config conf;

	@BeforeEach
	void salaWithPlayersAndRaffles() throws Exception {
		db = TestDb.withSalas();
		generador = new GeneradorSorteos();
		// Loads players N1..N12 with ids 1..12, all eligible, so later SQL can exclude players by
		// id.
		generador.insertJugadoresMachine(TestDb.players("N", 12, 1), 1, 1);
		conf = generador.getConfig(1);
		// Generates this month's raffles for sala 1, so each test starts with pending raffles.
		generador.process(1, 1, conf);
	}

	void sql(String statement) throws Exception {
		try (Statement st = db.createStatement()) {
			st.execute(statement);
		}
	}

	/**
	 * done is 0 for pending raffles and 1 for executed ones, as
	 * pendingRafflesRunFromNowToTheMonthsEnd shows.
	 */
	List<Sorteos> raffles(int done) {
		return generador.getRaffles2(1, 1, ALL_FROM, ALL_TO, done);
	}

	static List<Long> playerIds(List<Jugadores> players) {
		return players.stream().map(Jugadores::getIdJugador).collect(Collectors.toList());
	}

	@Test
	void processGeneratesTheMonthsRafflesFromConfigAndProfitsOnce() {
		// Sala 1 was processed in setup; sala 2 never was, so it reports no raffles.
		assertTrue(generador.checkRaffles(1, 1));
		assertFalse(generador.checkRaffles(1, 2));
		List<Sorteos> raffles = raffles(0);
		// Sala 1's config allows 2 to 4 raffles a month of 3 to 5 participants each.
		assertTrue(raffles.size() >= 2 && raffles.size() <= 4, "raffles: " + raffles.size());
		long total = 0;
		Calendar now = Calendar.getInstance();
		for (Sorteos s : raffles) {
			assertTrue(s.getNumeroParticipantes() >= 3 && s.getNumeroParticipantes() <= 5);
			assertTrue(s.getReglaSorteo() >= 1 && s.getReglaSorteo() <= s.getNumeroParticipantes());
			assertEquals(now.get(Calendar.MONTH), s.getFechaSorteo().get(Calendar.MONTH));
			assertTrue(s.getMonto() > 0);
			total += s.getMonto();
		}
		// Sala 1's profits for this month are 100000 and 120000 in two years, averaging 110000;
		// 10% of that caps the month's total at 11000, and next month's 900000 must not count.
		assertTrue(total <= 11000, "10% of this month's average profit: " + total);

		// A second run for the same month must not add or replace raffles, so the ids stay the
		// same.
		generador.process(1, 1, conf);
		assertEquals(ids(raffles), ids(raffles(0)));
	}

	@Test
	void oneRafflePerDayGivesEachRaffleItsOwnDay() {
		// Sala 2's config sets one raffle per day, so no two raffles may share a day of the month.
		generador.process(2, 1, generador.getConfig(2));
		List<Sorteos> raffles = generador.getRaffles2(2, 1, ALL_FROM, ALL_TO, 0);
		Set<Integer> days = new HashSet<Integer>();
		raffles.forEach(s -> days.add(s.getFechaSorteo().get(Calendar.DAY_OF_MONTH)));
		assertFalse(raffles.isEmpty());
		assertEquals(raffles.size(), days.size());
	}

	@Test
	void pendingRafflesRunFromNowToTheMonthsEnd() {
		long now = System.currentTimeMillis();
		// Pending means the raffle's date is now or later; getRaffles is expected to return just
		// those, in the same order.
		List<Long> pending = ids(raffles(0).stream().filter(s -> s.getFechaSorteo().getTimeInMillis() >= now)
				.collect(Collectors.toList()));
		assertEquals(pending, ids(generador.getRaffles(1, 1)));

		Sorteos first = generador.getRaffles(1, 1).get(0);
		generador.updateRaffle(first, conf);
		assertFalse(ids(generador.getRaffles(1, 1)).contains(first.getIdSorteo()));
		// Executing moves the raffle to the done list, and a 2001 range finds nothing since every
		// raffle falls in the current month.
		assertEquals(List.of(first.getIdSorteo()), ids(raffles(1)));
		assertTrue(generador.getRaffles2(1, 1, "2001-01-01", "2001-12-31", 1).isEmpty());
	}

	@Test
	void executingDrawsEligiblePlayersAndTheWinnerByTheRule() throws Exception {
		// Marks the even ids 2 to 10 ineligible so the draw has to skip them.
		sql("UPDATE Jugadores SET elegible = 0 WHERE idJugador IN (2, 4, 6, 8, 10)");
		Sorteos s = raffles(0).get(0);
		generador.updateRaffle(s, conf);

		List<Jugadores> participants = generador.getClientsInRaffleToShow(s);
		// Participants must number exactly numeroParticipantes with no duplicate ids.
		assertEquals(s.getNumeroParticipantes(), new HashSet<Long>(playerIds(participants)).size());
		participants.forEach(j -> assertFalse(Set.of(2L, 4L, 6L, 8L, 10L).contains(j.getIdJugador()), "ineligible drawn"));
		Jugadores winner = generador.getWinnerInRaffle(s);
		// reglaSorteo is a 1-based position in the shown participant order; with rule 2, the
		// second participant wins.
		assertEquals(participants.get(s.getReglaSorteo() - 1).getIdJugador(), winner.getIdJugador());
		assertEquals(1, raffles(1).size());
		// Winning clears the player's eligibility for later draws.
		assertEquals(0, generador.getClient(winner.getIdJugador(), 1, 1).getElegible());

		// Re-running an executed raffle through updateRaffle3 must leave its participants and
		// winner unchanged.
		generador.updateRaffle3(s, conf, null, 1, 1);
		assertEquals(playerIds(participants), playerIds(generador.getClientsInRaffleToShow(s)));
		assertEquals(winner.getIdJugador(), generador.getWinnerInRaffle(s).getIdJugador());
	}

	/**
	 * The timeout makes a draw that never finishes fail the test instead of hanging it.
	 */
	@Test
	@Timeout(value = 30, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
	void theDrawReachesEveryEligiblePlayerAndStopsWhenTooFewAreLeft() throws Exception {
		Sorteos s = raffles(0).get(0);
		int n = s.getNumeroParticipantes();
		// Only ids 1..n stay eligible, so a draw of n participants must pick every one of them.
		sql("UPDATE Jugadores SET elegible = 0 WHERE idJugador > " + n);
		generador.updateRaffle(s, conf);
		assertEquals(LongStream.rangeClosed(1, n).boxed().collect(Collectors.toSet()),
				new HashSet<Long>(playerIds(generador.getClientsInRaffleToShow(s))));

		// Two eligible players are fewer than the minimum of 3 participants, so execution is
		// expected to fail.
		sql("UPDATE Jugadores SET elegible = 0 WHERE idJugador > 2");
		Sorteos next = raffles(0).get(0);
		assertThrows(IllegalStateException.class, () -> generador.updateRaffle(next, conf));
		// The failed execution must not mark the next raffle done; only the first stays executed.
		assertEquals(1, raffles(1).size());
	}

	@Test
	void executingWithTheMachinesListReplacesThePlayersFirst() {
		Sorteos s = raffles(0).get(0);
		// updateRaffle2 first replaces sala 1's players with the 8 given ones, then draws from
		// them.
		generador.updateRaffle2(s, conf, TestDb.players("Maquina", 8, 1), 1, 1);
		assertEquals(8, generador.getNumberClientsPerCompany(1));
		generador.getClientsInRaffleToShow(s).forEach(j -> assertTrue(j.getNombre().startsWith("Maquina")));
		assertTrue(generador.getWinnerInRaffle(s).getNombre().startsWith("Maquina"));

		// Replacing with 6 players drops ids 7 and up; id 6 takes its new name.
		generador.updatePlayers(TestDb.players("Nuevo", 6, 1), 1, 1);
		assertEquals("Nuevo6", generador.getClient(6, 1, 1).getNombre());
		assertNull(generador.getClient(7, 1, 1));
	}

	@Test
	void showsTheParticipantsWithTheAmountAndTheMonthsWinners() {
		List<Sorteos> raffles = raffles(0);
		Sorteos first = raffles.get(0), second = raffles.get(1);
		generador.updateRaffle(second, conf);
		generador.updateRaffle(first, conf);

		List<Jugadores> participants = generador.getClientsInRaffleToShow(first);
		String expected = participants.stream().map(j -> j.getNombre() + " " + j.getApellidoPaterno() + " " + j.getApellidoMaterno()
				+ "-" + first.getMonto()).collect(Collectors.joining());
		// Each participant becomes "name paterno materno-amount", with the entries joined without
		// a separator.
		assertEquals(expected, generador.getStringToShow(participants, first));

		Calendar date = first.getFechaSorteo();
		// getMonthlyWinners takes a 1-based month, while Calendar.MONTH is 0-based.
		String winners = generador.getMonthlyWinners(date.get(Calendar.MONTH) + 1, date.get(Calendar.YEAR), 1, 1);
		String[] lines = winners.split("\n");
		// One line per executed raffle; second was executed earlier yet is expected on the second
		// line, so the order does not follow execution order.
		assertEquals(2, lines.length);
		Jugadores winner = generador.getWinnerInRaffle(first);
		assertEquals(winner.getNombre() + " " + winner.getApellidoPaterno() + " " + winner.getApellidoMaterno() + " "
				+ String.format("%tF %<tT", date), lines[0]);
		assertTrue(lines[1].startsWith(generador.getWinnerInRaffle(second).getNombre() + " "));
		// The same month with 2 as the last argument yields an empty string.
		assertEquals("", generador.getMonthlyWinners(date.get(Calendar.MONTH) + 1, date.get(Calendar.YEAR), 1, 2));
	}

	@Test
	void movesARafflesTime() {
		Sorteos s = raffles(0).get(0);
		long before = s.getFechaSorteo().getTimeInMillis();
		generador.updateRaffleTimes(30, s);
		generador.updateRaffleTimes2(2, s, "hh");
		Sorteos moved = raffles(0).stream().filter(r -> r.getIdSorteo() == s.getIdSorteo()).findFirst().get();
		// 30 minutes plus 2 hours in unit "hh" is 150 minutes, so the date must move by 150 *
		// 60000 ms.
		assertEquals(before + 150 * 60_000, moved.getFechaSorteo().getTimeInMillis());
	}

	@Test
	void countsAndFindsPlayers() throws Exception {
		sql("UPDATE Jugadores SET elegible = 0 WHERE idJugador = 12");
		assertEquals(12, generador.getNumberClientsPerCompany(1));
		// Id 12 was made ineligible, so it still counts as a client but not as an eligible one.
		assertEquals(11, generador.getNumberEligibleClientsPerCompany(1));
		assertEquals("N12", generador.getClient(12, 1, 1).getNombre());
		assertNull(generador.getEligibleClient(12, 1, 1));
		assertEquals("N11", generador.getEligibleClient(11, 1, 1).getNombre());
		// The same player is not found when the last argument is 2.
		assertNull(generador.getClient(11, 1, 2));
	}

	@Test
	void salaConfigLoginAndActionLog() throws Exception {
		assertEquals("Sala Uno", generador.getEmpresa(1).getNombre());
		assertEquals("Sala Dos", new AdminClientSorteos().getSala(2).getNombre());
		assertNull(generador.getEmpresa(3));
		// Values of sala 1's Config row as TestDb inserts it.
		assertEquals(List.of(0, 2, 4, 3, 5), List.of(conf.getOnerafflePerDay(), conf.getRaffleNoLowRange(),
				conf.getRaffleNoHighRange(), conf.getClientsLowRange(), conf.getClientsHighRange()));
		assertEquals(10.0, conf.getPctjOnProfit());

		// Login succeeds only when both user and password match.
		assertEquals("Administrador", generador.getUser("admin", "secreto").getNombre());
		assertNull(generador.getUser("admin", "otro"));

		Bitacora b = new Bitacora();
		b.setWho("admin");
		b.setWhat("ejecuto un sorteo");
		b.setWhen(Calendar.getInstance());
		// The inserted entry is expected to be readable back from Bitacora with its who and what.
		assertEquals(1, generador.insertAccion(b));
		try (ResultSet rs = db.createStatement().executeQuery("SELECT who, what FROM Bitacora")) {
			assertTrue(rs.next());
			assertEquals("admin ejecuto un sorteo", rs.getString(1) + " " + rs.getString(2));
		}
	}
}
