/*
 * Holds what UsuarioDAO.loginUsuario reads back after matching both login and password; there is
 * no password field.
 */
package org.imagimatica.model;

/**
 * Usuario que entra a la aplicacion
 */
public class Usuario {

	private String login;

	private String nombre;

	public String getLogin() {
		return login;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}
}
