package org.imagimatica.util;

import java.util.Locale;

/**
 * Constantes de la aplicacion
 */
public class Constants {

	/**
	 * Locale de las fechas que los procesos ponen en las condiciones SQL:
	 * su forma MEDIUM es yyyy-MM-dd HH:mm:ss, que SQL Server lee igual en cualquier idioma
	 */
	public static final Locale LOCALE = new Locale("lt");
}
