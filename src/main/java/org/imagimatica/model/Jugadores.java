/*
 * Mutable row of the Jugadores table. A player is identified by idJugador together with idSala and
 * idGrupo, and JugadoresDAO's lookups bind all three. JugadoresDAO.toJugador fills every field,
 * and insertCliente writes every field back.
 */
package org.imagimatica.model;

/**
 * Jugador (cliente) de una sala y grupo
 */
public class Jugadores {

	/**
	 * Unique only within a sala and grupo. SorteosJugadores stores just this id, and the join
	 * takes the sala and grupo from the raffle.
	 */
	private long idJugador;

	private int idSala;

	private int idGrupo;

	private String nombre;

	private String apellidoPaterno;

	private String apellidoMaterno;

	private String RFC;

	private int ticket;

	private int presente;

	/**
	 * With 1, findEligibleCliente returns the player. executeSorteo sets it to 0 for a raffle's
	 * winner, and getEligibleClientsNumber takes the highest id among rows still at 1.
	 */
	private int elegible;

	public long getIdJugador() {
		return idJugador;
	}

	public void setIdJugador(long idJugador) {
		this.idJugador = idJugador;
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

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public String getApellidoPaterno() {
		return apellidoPaterno;
	}

	public void setApellidoPaterno(String apellidoPaterno) {
		this.apellidoPaterno = apellidoPaterno;
	}

	public String getApellidoMaterno() {
		return apellidoMaterno;
	}

	public void setApellidoMaterno(String apellidoMaterno) {
		this.apellidoMaterno = apellidoMaterno;
	}

	public String getRFC() {
		return RFC;
	}

	public void setRFC(String RFC) {
		this.RFC = RFC;
	}

	public int getTicket() {
		return ticket;
	}

	public void setTicket(int ticket) {
		this.ticket = ticket;
	}

	public int getPresente() {
		return presente;
	}

	public void setPresente(int presente) {
		this.presente = presente;
	}

	public int getElegible() {
		return elegible;
	}

	public void setElegible(int elegible) {
		this.elegible = elegible;
	}
}
