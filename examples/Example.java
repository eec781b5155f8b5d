/*
 * Drives one pass over sala 1, grupo 1 through GeneradorSorteos. The configuration is read once
 * and reused for generating and for executing. The raffle is executed before its participants and
 * winner are read, and all results are gathered before anything is printed.
 */
import java.util.Calendar;
import java.util.List;

import com.syralio.process.CustomerLoader;
import com.syralio.process.GeneradorSorteos;
import org.imagimatica.model.Config;
import org.imagimatica.model.Jugadores;
import org.imagimatica.model.Sorteos;

/**
 * Loads a sala's players from a workbook, generates this month's raffles, executes the first
 * pending one and prints the results. examples/run.sh runs it on the demo sala (demo.sql).
 */
public class Example {

	public static void main(String[] args) {
		int sala = 1, grupo = 1;
		// args[0] must be the workbook path; the count returned is printed at the end.
		int loaded = new CustomerLoader().readExcelFile(args[0]);

		GeneradorSorteos generador = new GeneradorSorteos();
		Config conf = generador.getConfig(sala);
		generador.process(sala, grupo, conf);
		List<Sorteos> raffles = generador.getRaffles(sala, grupo);

		// Throws when no raffles were returned for the sala and grupo.
		Sorteos first = raffles.get(0);
		generador.updateRaffle(first, conf);
		List<Jugadores> participants = generador.getClientsInRaffleToShow(first);
		String shown = generador.getStringToShow(participants, first);
		Jugadores winner = generador.getWinnerInRaffle(first);
		Calendar today = Calendar.getInstance();
		// Calendar.MONTH counts from 0, while the monthly winners query takes 1 for January, hence
		// the + 1.
		String winners = generador.getMonthlyWinners(today.get(Calendar.MONTH) + 1, today.get(Calendar.YEAR), sala, grupo);

		System.out.println("\n== Players loaded: " + loaded);
		System.out.println("== This month's raffles (id, date, amount, players, winner's position):");
		for (Sorteos s : raffles) {
			// %<tT reuses the date argument for its time, and the last column is reglaSorteo.
			System.out.printf("   %d  %tF %<tT  %6d  %d  %d%n", s.getIdSorteo(), s.getFechaSorteo(), s.getMonto(),
					s.getNumeroParticipantes(), s.getReglaSorteo());
		}
		System.out.println("== Executed raffle " + first.getIdSorteo() + ", participants and amount:");
		System.out.println("   " + shown);
		System.out.println("   winner: " + winner.getNombre() + " " + winner.getApellidoPaterno() + " " + winner.getApellidoMaterno());
		System.out.println("== This month's winners:");
		System.out.print(winners);
	}
}
