/*
 * Mutable raffle record read and written by SorteosDAO, which maps every field except ganador to a
 * Sorteos column. Both dates convert to timestamps and back, and stay null when null.
 */
package org.imagimatica.model;

import java.util.Calendar;

/**
 * Sorteo de una sala: monto, participantes, regla (posicion del ganador) y fecha
 */
public class Sorteos {

	private long idSorteo;

	private int idSala;

	private int idGrupo;

	private long monto;

	private int numeroParticipantes;

	/**
	 * 1-based position in SorteosJugadores of the winning player. associateClientesToSorteo
	 * numbers the participants from 1 in list order, so a rule of 3 picks the third player in the
	 * list.
	 */
	private int reglaSorteo;

	private Calendar fechaSorteo;

	/**
	 * executeSorteo sets this to 1 both in the database and in this object. Winner reports select
	 * rows with done = 1.
	 */
	private int done;

	/**
	 * hidingWinners sets this to 0 for every raffle of a sala in a given month and year.
	 */
	private int showWinner;

	private Calendar fechaPago;

	/**
	 * Not a column. Only the winner-joined readers such as selectSorteosTOW fill it; plain reads
	 * leave it null.
	 */
	private Jugadores ganador;

	public long getIdSorteo() {
		return idSorteo;
	}

	public void setIdSorteo(long idSorteo) {
		this.idSorteo = idSorteo;
	}

	public int getIdSala() {
		return idSala;
	}

	public void setIdSala(int idSala) {
		this.idSala = idSala;
	}

	public int getIdGrupo() {
		return idGrupo;
	}

	public void setIdGrupo(int idGrupo) {
		this.idGrupo = idGrupo;
	}

	public long getMonto() {
		return monto;
	}

	public void setMonto(long monto) {
		this.monto = monto;
	}

	public int getNumeroParticipantes() {
		return numeroParticipantes;
	}

	public void setNumeroParticipantes(int numeroParticipantes) {
		this.numeroParticipantes = numeroParticipantes;
	}

	public int getReglaSorteo() {
		return reglaSorteo;
	}

	public void setReglaSorteo(int reglaSorteo) {
		this.reglaSorteo = reglaSorteo;
	}

	public Calendar getFechaSorteo() {
		return fechaSorteo;
	}

	public void setFechaSorteo(Calendar fechaSorteo) {
		this.fechaSorteo = fechaSorteo;
	}

	public int getDone() {
		return done;
	}

	public void setDone(int done) {
		this.done = done;
	}

	public int getShowWinner() {
		return showWinner;
	}

	public void setShowWinner(int showWinner) {
		this.showWinner = showWinner;
	}

	public Calendar getFechaPago() {
		return fechaPago;
	}

	public void setFechaPago(Calendar fechaPago) {
		this.fechaPago = fechaPago;
	}

	public Jugadores getGanador() {
		return ganador;
	}

	public void setGanador(Jugadores ganador) {
		this.ganador = ganador;
	}
}
