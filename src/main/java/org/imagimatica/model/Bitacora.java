/*
 * Holds one log entry. BitacoraDAO.insertAccion writes who and what as given, and writes when as a
 * timestamp, which is null when when is unset.
 */
package org.imagimatica.model;

import java.util.Calendar;

/**
 * Accion registrada en la bitacora: quien, que y cuando
 */
public class Bitacora {

	private String who;

	private String what;

	private Calendar when;

	public String getWho() {
		return who;
	}

	public void setWho(String who) {
		this.who = who;
	}

	public String getWhat() {
		return what;
	}

	public void setWhat(String what) {
		this.what = what;
	}

	public Calendar getWhen() {
		return when;
	}

	public void setWhen(Calendar when) {
		this.when = when;
	}
}
