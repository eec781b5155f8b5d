/*
 * Checks AdminClientSorteos against raffles built by GeneradorSorteos in two salas. Setup loads
 * players into each sala and generates that sala's raffles. It then executes the first two raffles
 * of sala 1 and one raffle of sala 2, so each filter can be told apart by sala, done flag and
 * grupo. Tests then cover listing by date, winner reports, payment date, deletion and hiding a
 * month's winners.
 */
package com.syralio.process;

import static com.syralio.process.TestDb.ids;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.imagimatica.model.Sorteos;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class AdminClientSorteosTest {

	Connection db;
	GeneradorSorteos generador;
	AdminClientSorteos admin;
	Date monthStart, monthEnd;
	/** sala 1's raffles of this month, the first two executed */
	List<Sorteos> raffles;

	@BeforeEach
	void executedRafflesInTwoSalas() throws Exception {
		db = TestDb.withSalas();
		generador = new GeneradorSorteos();
		for (int sala = 1; sala <= 2; sala++) {
			generador.insertJugadoresMachine(TestDb.players("Sala" + sala + "-", 12, sala), sala, 1);
			generador.process(sala, 1, generador.getConfig(sala));
		}
		// The wide date range takes in every generated raffle. The tests treat the list as
		// ordered: index 0 and 1 are the raffles executed next, and the rest stay pending.
		raffles = generador.getRaffles2(1, 1, "2000-01-01", "2100-12-31", 0);
		generador.updateRaffle(raffles.get(0), generador.getConfig(1));
		generador.updateRaffle(raffles.get(1), generador.getConfig(1));
		// Executing one raffle of sala 2 gives that sala exactly one winner, which lets the tests
		// confirm that sala 1's reports exclude it.
		Sorteos other = generador.getRaffles2(2, 1, "2000-01-01", "2100-12-31", 0).get(0);
		generador.updateRaffle(other, generador.getConfig(2));
		admin = new AdminClientSorteos();

		// Both bounds keep the time of day from getInstance and change only the day: the 1st and
		// the last day of the current month.
		Calendar c = Calendar.getInstance();
		c.set(Calendar.DAY_OF_MONTH, 1);
		monthStart = c.getTime();
		c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
		monthEnd = c.getTime();
	}

	/** each raffle's winner id, checked against the winner of its participants */
	List<Long> winners(List<Sorteos> list) {
		// Each report must carry, as ganador, the same player that GeneradorSorteos finds at the
		// raffle's winning position.
		list.forEach(s -> assertEquals(generador.getWinnerInRaffle(s).getIdJugador(), s.getGanador().getIdJugador()));
		return ids(list);
	}

	@Test
	void rafflesBetweenDatesAndByDoneAndGrupo() {
		assertEquals(ids(raffles), ids(admin.getRaffles(1, monthStart, monthEnd)));
		// These calls expect the fourth argument 1 to give the executed raffles and 0 the pending
		// ones, and grupo 2 to give none.
		assertEquals(ids(raffles.subList(0, 2)), ids(admin.getRaffles(1, monthStart, monthEnd, 1, 1)));
		assertEquals(ids(raffles.subList(2, raffles.size())), ids(admin.getRaffles(1, monthStart, monthEnd, 0, 1)));
		assertTrue(admin.getRaffles(1, monthStart, monthEnd, 1, 2).isEmpty());
	}

	@Test
	void winnersReports() {
		List<Long> executed = ids(raffles.subList(0, 2));
		assertEquals(executed, winners(admin.getRafflesWinners(1, monthStart, monthEnd)));

		// %tF gives yyyy-MM-dd, so to gets 23:59:59 to cover the whole last day.
		String from = String.format("%tF", monthStart), to = String.format("%tF 23:59:59", monthEnd);
		// The expected results: the list "0,1" keeps both winners, "1" alone keeps none, and done
		// 0 or grupo 2 give none.
		assertEquals(executed, winners(admin.getRafflesWinners(1, 1, from, to, 1, "0,1")));
		assertTrue(admin.getRafflesWinners(1, 1, from, to, 1, "1").isEmpty());
		assertTrue(admin.getRafflesWinners(1, 1, from, to, 0, "0").isEmpty());
		assertTrue(admin.getRafflesWinners(1, 2, from, to, 1, "0").isEmpty());
	}

	@Test
	void winnersThisMonthAndBetweenDates() {
		List<Long> executed = ids(raffles.subList(0, 2));
		assertEquals(executed, winners(admin.getWinnersMonth(1)));
		assertEquals(executed, winners(admin.getRafflesWinnersByDates(1, monthStart, monthEnd)));
		assertEquals(1, admin.getWinnersMonth(2).size());
		assertEquals("Sala1-", admin.getWinnersMonth(1).get(0).getGanador().getNombre().substring(0, 6));
	}

	@Test
	void setsThePaymentDate() {
		Sorteos s = raffles.get(0);
		Calendar paid = Calendar.getInstance();
		// Milliseconds are zeroed so that the comparison after reading back does not depend on how
		// finely the column stores time.
		paid.set(Calendar.MILLISECOND, 0);
		assertTrue(admin.setPaymentDate(s, paid.getTime()));
		Sorteos read = admin.getRaffles(1, monthStart, monthEnd).get(0);
		assertEquals(paid.getTime(), read.getFechaPago().getTime());
		// Setting the payment date leaves the raffle executed.
		assertEquals(1, read.getDone());
	}

	@Test
	void deletesARaffleWithItsParticipants() throws Exception {
		Sorteos s = raffles.get(0);
		assertTrue(admin.deleteRaffle(String.valueOf(s.getIdSorteo())));
		assertFalse(ids(admin.getRaffles(1, monthStart, monthEnd)).contains(s.getIdSorteo()));
		// Deleting a raffle must also delete its participant rows.
		try (ResultSet rs = db.createStatement().executeQuery("SELECT COUNT(*) FROM SorteosJugadores WHERE idSorteo = " + s.getIdSorteo())) {
			rs.next();
			assertEquals(0, rs.getInt(1));
		}
		// The other executed raffle is still reported.
		assertEquals(1, admin.getWinnersMonth(1).size());
		// A second delete finds no row and reports false.
		assertFalse(admin.deleteRaffle(String.valueOf(s.getIdSorteo())));
	}

	@Test
	void hidesAMonthsWinners() {
		Calendar now = Calendar.getInstance();
		// The month is passed 1-based.
		assertTrue(admin.updateShowWinners(1, now.get(Calendar.MONTH) + 1, now.get(Calendar.YEAR)));
		admin.getRaffles(1, monthStart, monthEnd).forEach(s -> assertEquals(0, s.getShowWinner()));
		// Hiding is limited to the given sala, so sala 2 keeps showWinner at 1.
		admin.getRaffles(2, monthStart, monthEnd).forEach(s -> assertEquals(1, s.getShowWinner()));
		// No raffle of sala 1 falls in this month of last year, so nothing is updated and false is
		// expected.
		assertFalse(admin.updateShowWinners(1, now.get(Calendar.MONTH) + 1, now.get(Calendar.YEAR) - 1));
	}
}
