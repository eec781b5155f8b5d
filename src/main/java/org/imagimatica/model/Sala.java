/*
 * Holds a sala's id and name; SalaDAO.findEmpresa fills both from the Sala table.
 */
package org.imagimatica.model;

/**
 * Sala (casino)
 */
public class Sala {

	private int idSala;

	private String nombre;

	public int getIdSala() {
		return idSala;
	}

	public void setIdSala(int idSala) {
		this.idSala = idSala;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}
}
