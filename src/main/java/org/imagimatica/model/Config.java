/*
 * Plain holder for a sala's raffle settings. SalaDAO.getConfig fills it column by column from the
 * Config table and gives null when the sala has no row. Every setter stores its value without
 * checks.
 */
package org.imagimatica.model;

/**
 * Configuracion de los sorteos de una sala
 */
public class Config {

	private int onerafflePerDay;

	/**
	 * Low and high bounds are separate columns and separate fields. Nothing in this class ties one
	 * to the other.
	 */
	private int raffleNoLowRange;

	private int raffleNoHighRange;

	/**
	 * The only fractional setting; it is read with getDouble, while the others are read with
	 * getInt.
	 */
	private double pctjOnProfit;

	private int clientsLowRange;

	private int clientsHighRange;

	public int getOnerafflePerDay() {
		return onerafflePerDay;
	}

	public void setOnerafflePerDay(int onerafflePerDay) {
		this.onerafflePerDay = onerafflePerDay;
	}

	public int getRaffleNoLowRange() {
		return raffleNoLowRange;
	}

	public void setRaffleNoLowRange(int raffleNoLowRange) {
		this.raffleNoLowRange = raffleNoLowRange;
	}

	public int getRaffleNoHighRange() {
		return raffleNoHighRange;
	}

	public void setRaffleNoHighRange(int raffleNoHighRange) {
		this.raffleNoHighRange = raffleNoHighRange;
	}

	public double getPctjOnProfit() {
		return pctjOnProfit;
	}

	public void setPctjOnProfit(double pctjOnProfit) {
		this.pctjOnProfit = pctjOnProfit;
	}

	public int getClientsLowRange() {
		return clientsLowRange;
	}

	public void setClientsLowRange(int clientsLowRange) {
		this.clientsLowRange = clientsLowRange;
	}

	public int getClientsHighRange() {
		return clientsHighRange;
	}

	public void setClientsHighRange(int clientsHighRange) {
		this.clientsHighRange = clientsHighRange;
	}
}
