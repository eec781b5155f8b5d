package com.syralio.process;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.UUID;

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
}
