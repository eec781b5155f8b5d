/*
 * Checks CustomerLoader against a fresh test database, using workbooks written with Apache POI
 * into a temporary folder. Loading returns the number of players read. The players come back by
 * sala with each column mapped. A second workbook for the same sala replaces the earlier players.
 */
package com.syralio.process;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.FileOutputStream;
import java.nio.file.Path;
import java.util.List;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.imagimatica.model.Jugadores;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CustomerLoaderTest {

	@TempDir
	Path dir;

	@BeforeEach
	void database() throws Exception {
		TestDb.fresh();
	}

	/** A "Clientes" sheet: the sala in B1, then from row 5 one player per row in columns C..H. */
	private String workbook(int sala, String... nombres) throws Exception {
		// The count is in the file name so that two workbooks in one test do not overwrite each
		// other.
		Path file = dir.resolve("clientes" + nombres.length + ".xlsx");
		try (XSSFWorkbook wb = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(file.toFile())) {
			Sheet sheet = wb.createSheet("Clientes");
			// Row 0, column 1 is cell B1.
			sheet.createRow(0).createCell(1).setCellValue(sala);
			for (int i = 0; i < nombres.length; i++) {
				// 0-based row 4 is the sheet's row 5.
				Row row = sheet.createRow(4 + i);
				// Column C holds ids 1..n, which come back as idJugador, so "Luis" at index 1 has
				// id 2.
				row.createCell(2).setCellValue(i + 1);
				row.createCell(3).setCellValue(nombres[i]);
				row.createCell(4).setCellValue("Paterno" + i);
				row.createCell(5).setCellValue("Materno" + i);
				row.createCell(6).setCellValue("RFC" + i);
				// Tickets start at 100, so the second player's is 101.
				row.createCell(7).setCellValue(100 + i);
			}
			wb.write(out);
		}
		return file.toString();
	}

	@Test
	void loadsTheWorkbookPlayersAndListsThemBySala() throws Exception {
		CustomerLoader loader = new CustomerLoader();
		assertEquals(3, loader.readExcelFile(workbook(7, "Ana", "Luis", "Eva")));

		List<Jugadores> jugadores = loader.getJugadoresbySala(7);
		assertEquals(3, jugadores.size());
		Jugadores luis = jugadores.get(1);
		assertEquals(2, luis.getIdJugador());
		assertEquals("Luis Paterno1 Materno1 RFC1 101", luis.getNombre() + " " + luis.getApellidoPaterno() + " "
				+ luis.getApellidoMaterno() + " " + luis.getRFC() + " " + luis.getTicket());
		// The expected grupo is the workbook's sala number, 7.
		assertEquals(7, luis.getIdGrupo());
		// Newly loaded players are expected to be eligible.
		assertEquals(1, luis.getElegible());
		// A sala with no loaded players gives an empty list, not null.
		assertEquals(0, new CustomerLoader().getJugadoresbySala(8).size());
	}

	@Test
	void aNewWorkbookReplacesTheSalaPlayers() throws Exception {
		CustomerLoader loader = new CustomerLoader();
		loader.readExcelFile(workbook(7, "Ana", "Luis", "Eva"));
		// The count is that of the new workbook alone, and only its 2 players remain.
		assertEquals(2, loader.readExcelFile(workbook(7, "Sol", "Mar")));
		assertEquals("Sol", loader.getJugadoresbySala(7).get(0).getNombre());
		assertEquals(2, loader.getJugadoresbySala(7).size());
	}
}
