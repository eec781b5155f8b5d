package com.syralio.process;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.sql.rowset.CachedRowSet;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Logger;
import org.imagimatica.daos.SalaDAO;
import org.imagimatica.daos.SorteosDAO;
import org.imagimatica.factory.DAOFactory;
import org.imagimatica.model.Sala;
import org.imagimatica.model.Sorteos;
import org.imagimatica.util.Constants;

/**
 * Esta clase hace el crud a la base de datos
 */
public class AdminClientSorteos {
	
	/** Logger de la aplicacion*/
	Logger log = Logger.getRootLogger();
	
	/** Fabrica de la fuente de datos */
    DAOFactory mssqlserverFactory;
    
    public  AdminClientSorteos(){
		if (!log.getAllAppenders().hasMoreElements()) BasicConfigurator.configure();
		mssqlserverFactory		= DAOFactory.getDAOFactory(DAOFactory.MSSQLSERVER);
	}
	
    /**
     * Consulta los sorteos ejecutados y no ejecutados por cierta sala y en cierto rango de fechas.
     * @param idSala id de la sala
     * @param fechaInicial fecha inicial
     * @param fechaFinal fecha final
     * @return Lista de sorteos que cumplen los parametros
     */
	public List<Sorteos> getRaffles(int idSala,Date fechaInicial,Date fechaFinal){
		List<Sorteos> raffles = new ArrayList<Sorteos>();
		Calendar firstDay = Calendar.getInstance();
		firstDay.setTime(fechaInicial);
		Calendar lastDay = Calendar.getInstance();
		lastDay.setTime(fechaFinal);
		firstDay.set( firstDay.get(Calendar.YEAR),firstDay.get(Calendar.MONTH), firstDay.get(Calendar.DAY_OF_MONTH), 0, 0,0);
		lastDay.set(lastDay.get(Calendar.YEAR), lastDay.get(Calendar.MONTH), lastDay.get(Calendar.DAY_OF_MONTH),23,59,59);
		Date firstDayDate = firstDay.getTime();
		Date lastDayDate = lastDay.getTime();
		String fddString = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM,Constants.LOCALE ).format(firstDayDate);
		String lddString = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM,Constants.LOCALE ).format(lastDayDate);
		String condition ="fechaSorteo between '"+fddString+
		"' and '"+lddString+"' "+
		"and idSala="+idSala+" order by fechaSorteo";
		System.out.println(condition);
		SorteosDAO raffleDAO	= mssqlserverFactory.getSorteosDAO();
		CachedRowSet rowset = raffleDAO.selectSorteosRS(condition);
		raffles = raffleDAO.selectSorteosTO(rowset);
		return raffles;
	}
	
	/**
	 * Consulta los sorteos en cierto rango de fechas. Para el reporte de ganadores
	 * @param idSala id de la sala
	 * @param fechaInicial fecha inicial
	 * @param fechaFinal fecha final
	 * @return Lista de sorteos que cumplen los parametros
	 */
	public List<Sorteos> getRafflesWinners(int idSala,Date fechaInicial,Date fechaFinal){
		List<Sorteos> raffles = new ArrayList<Sorteos>();
		Calendar firstDay = Calendar.getInstance();
		firstDay.setTime(fechaInicial);
		Calendar lastDay = Calendar.getInstance();
		lastDay.setTime(fechaFinal);
		firstDay.set( firstDay.get(Calendar.YEAR),
				      firstDay.get(Calendar.MONTH), 
				      firstDay.get(Calendar.DAY_OF_MONTH), 0, 0,0);
		
		lastDay.set( lastDay.get(Calendar.YEAR), 
			         lastDay.get(Calendar.MONTH), 
			         lastDay.get(Calendar.DAY_OF_MONTH),23,59,59);
		
		Date firstDayDate = firstDay.getTime();
		Date lastDayDate = lastDay.getTime();
		String fddString = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM,Constants.LOCALE ).format(firstDayDate);
		String lddString = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM,Constants.LOCALE ).format(lastDayDate);
		
		String condition = 	"AND s.fechaSorteo BETWEEN '"+fddString+"' AND '"+lddString+"' "+
					        "AND s.idSala= "+idSala+" "+
					        "ORDER BY fechaSorteo";
		
		SorteosDAO raffleDAO	= mssqlserverFactory.getSorteosDAO();
		CachedRowSet rowset = raffleDAO.selectSorteosRSW(condition);
		raffles = raffleDAO.selectSorteosTOW(rowset);
		return raffles;
	}

	/**
	 * Establece la fecha de pago para un sorteo ya realizado
	 * @param s sorteo que se quiere actualizar
	 * @param paymentDate fecha de pago para el sorteo
	 * @return verdadero si la operacion fue correcta
	 */
	public boolean setPaymentDate(Sorteos s,Date paymentDate){
		boolean flag = false;
		SorteosDAO raffleDAO= mssqlserverFactory.getSorteosDAO();
		Calendar fechaPago = Calendar.getInstance();
		fechaPago.setTime(paymentDate);
		s.setFechaPago(fechaPago);
		flag = raffleDAO.updateSorteo(s);
		return flag;
	}

	/**
	 * Consulta los sorteos que cumple con los parametros
	 * @param idSala id de la sala
	 * @param idGrupo id del grupo
	 * @param fechaInicial fecha inicial del sorteo
	 * @param fechaFinal fecha final del sorteo
	 * @param ejecutado 0 si los sorteos no estan ejecutados, 1 en caso contrario
	 * @param marked marca los clientes
	 * @return lista de sorteos que cumplen los parametros
	 */
	public List<Sorteos> getRafflesWinners(int idSala,int idGrupo,String fechaInicial,String fechaFinal,int ejecutado,String marked){
	    List<Sorteos> raffles =new ArrayList<Sorteos>();
		String condition = 
				"and   s.fechaSorteo between '"+fechaInicial+"' and '"+fechaFinal+"' "+
				"and   s.idSala = "+idSala+" "+
				"and   s.idGrupo     = "+idGrupo+" "+
				"and   s.done        = "+ejecutado+" "+
				"and   sc.marked      in("+marked+") "+
				"order by fechaSorteo";

		SorteosDAO raffleDAO= mssqlserverFactory.getSorteosDAO();
		
		CachedRowSet rowset = raffleDAO.selectSorteosRSW(condition);
		raffles= raffleDAO.selectSorteosTOW(rowset);
		return raffles;
	}

	/**
	 * Borra un sorteo ya ejecutado
	 * @param idSorteo id del sorteo
	 * @return verdadero si la operacion fue correcta
	 */
	public boolean deleteRaffle(String idSorteo){
		SorteosDAO raffleDAO= mssqlserverFactory.getSorteosDAO();
		boolean flag = raffleDAO.deleteSorteoCliente(idSorteo);
		return flag;
	}

	/**
	 * Actualiza los sorteos para que salgan oculto el ganador. Mostrando solo el nombre del jugador
	 * SHOW GANADORES
	 * @param idSala [casino]
	 * @param mes mes
	 * @param anio anio
	 * @return verdadero si la operacion fue correcta
	 */
	public boolean updateShowWinners(int idSala,int mes,int anio){
		SorteosDAO raffleDAO= mssqlserverFactory.getSorteosDAO();
		boolean flag = raffleDAO.hidingWinners(idSala,mes,anio);
		return flag;
	}

	/**
	 * Consulta los sorteos ya ejecutados en cierto intevalo de tiempo
	 * @param idSala id de la sala
	 * @param fechaInicial fecha inicial
	 * @param fechaFinal fecha final
	 * @param ejecutado 0 si no esta ejecutado, 1 en caso contrario
	 * @param idGrupo id del grupo
	 * @return la lista de sorteos que cumplen con los parametros
	 */
	public List<Sorteos> getRaffles(int idSala, Date fechaInicial,	Date fechaFinal, int ejecutado, int idGrupo) {
		
		List<Sorteos> raffles = new ArrayList<Sorteos>();
		Calendar firstDay = Calendar.getInstance();
		firstDay.setTime(fechaInicial);
		Calendar lastDay = Calendar.getInstance();
		lastDay.setTime(fechaFinal);
		firstDay.set( firstDay.get(Calendar.YEAR),firstDay.get(Calendar.MONTH), firstDay.get(Calendar.DAY_OF_MONTH), 0, 0,0);
		lastDay.set(lastDay.get(Calendar.YEAR), lastDay.get(Calendar.MONTH), lastDay.get(Calendar.DAY_OF_MONTH),23,59,59);
		Date firstDayDate = firstDay.getTime();
		Date lastDayDate = lastDay.getTime();
		String fddString = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM,Constants.LOCALE ).format(firstDayDate);
		String lddString = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM,Constants.LOCALE ).format(lastDayDate);
		String condition ="fechaSorteo between '"+fddString+"' and '"+lddString+"' " +
				" "+
				"and idSala="+idSala+" and idGrupo="+idGrupo+" " +
				"and done="+ejecutado+" order by fechaSorteo";
		System.out.println(condition);
		SorteosDAO raffleDAO	= mssqlserverFactory.getSorteosDAO();
		CachedRowSet rowset = raffleDAO.selectSorteosRS(condition);
		raffles = raffleDAO.selectSorteosTO(rowset);
		return raffles;
	}

	/**
	 * Obtiene la informacion de una sala
	 * @param idSala id de la sala
	 * @return sala con la informacion
	 */
	public Sala getSala(int idSala){

		Sala sala = new Sala();
		//Impl para consultar
		SalaDAO entDAO = mssqlserverFactory.getSalaDAO();
		sala = entDAO.findEmpresa(idSala);
		
		return sala;
		
	}
	
	/**
	 * Consulta todos los ganadores del mes actual
	 * @param idSala id de la sala
	 * @return lista con TO de los ganadores
	 */
	public List<Sorteos> getWinnersMonth(int idSala) {
	    List<Sorteos> raffles = new ArrayList<Sorteos>();
	    
	    Calendar calendar = Calendar.getInstance();
		// Obtiene el primer día del mes actual
	    calendar.set(Calendar.DAY_OF_MONTH, 1);
	    calendar.set(Calendar.HOUR_OF_DAY, 0);
	    calendar.set(Calendar.MINUTE, 0);
	    calendar.set(Calendar.SECOND, 0);
	    Date firstDayOfMonth = calendar.getTime();
	    
		// Obtiene el último día del mes actual
	    calendar.add(Calendar.MONTH, 1);
	    calendar.add(Calendar.DAY_OF_MONTH, -1);
	    calendar.set(Calendar.HOUR_OF_DAY, 23);
	    calendar.set(Calendar.MINUTE, 59);
	    calendar.set(Calendar.SECOND, 59);
	    Date lastDayOfMonth = calendar.getTime();
	    
	    String fddString = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM,Constants.LOCALE ).format(firstDayOfMonth);
		String lddString = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM,Constants.LOCALE ).format(lastDayOfMonth);
		String condition =
			"WHERE s.idSorteo = sj.idSorteo AND sj.idJugador = j.idJugador \n"+
			"AND s.fechaSorteo BETWEEN '"+fddString+"' AND '"+lddString+"' AND s.done = 1 AND s.idSala = " + idSala + " \n"+
			"ORDER BY s.fechaSorteo ASC";
		
		SorteosDAO raffleDAO = mssqlserverFactory.getSorteosDAO();
		CachedRowSet rowset = raffleDAO.selectWinners(condition);
		raffles = raffleDAO.selectWinners(rowset);
		
		return raffles;
	}
	
	/**
	 * Consulta todos los ganadores en cierto rango de fechas
	 * @param idSala id de la sala
	 * @param fechaInicial fecha inicial
	 * @param fechaFinal fecha final
	 * @return lista con TO de los ganadores
	 */
	public List<Sorteos> getRafflesWinnersByDates(int idSala, Date fechaInicial, Date fechaFinal) {
		
	    List<Sorteos> raffles = new ArrayList<Sorteos>();
	    Calendar firstDay = Calendar.getInstance();
		firstDay.setTime(fechaInicial);
		Calendar lastDay = Calendar.getInstance();
		lastDay.setTime(fechaFinal);
		firstDay.set( firstDay.get(Calendar.YEAR),
				      firstDay.get(Calendar.MONTH), 
				      firstDay.get(Calendar.DAY_OF_MONTH), 0, 0,0);
		
		lastDay.set( lastDay.get(Calendar.YEAR), 
			         lastDay.get(Calendar.MONTH), 
			         lastDay.get(Calendar.DAY_OF_MONTH),23,59,59);
		Date firstDayDate = firstDay.getTime();
		Date lastDayDate = lastDay.getTime();
	    
	    String fddString = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM,Constants.LOCALE ).format(firstDayDate);
		String lddString = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM,Constants.LOCALE ).format(lastDayDate);
		String condition =
			"WHERE s.idSorteo = sj.idSorteo AND sj.idJugador = j.idJugador \n"+
			"AND s.fechaSorteo BETWEEN '"+fddString+"' AND '"+lddString+"' AND s.done = 1 AND s.idSala = " + idSala + " \n"+
			"ORDER BY s.fechaSorteo ASC";
		
		SorteosDAO raffleDAO = mssqlserverFactory.getSorteosDAO();
		CachedRowSet rowset = raffleDAO.selectWinners(condition);
		raffles = raffleDAO.selectWinners(rowset);
		
		return raffles;
	}
}
