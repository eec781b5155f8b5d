package com.syralio.process;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

import javax.sql.rowset.CachedRowSet;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Logger;
import org.imagimatica.daos.BitacoraDAO;
import org.imagimatica.daos.JugadoresDAO;
import org.imagimatica.daos.SalaDAO;
import org.imagimatica.daos.SorteosDAO;
import org.imagimatica.daos.UsuarioDAO;
import org.imagimatica.factory.DAOFactory;
import org.imagimatica.model.Bitacora;
import org.imagimatica.model.Config;
import org.imagimatica.model.Jugadores;
import org.imagimatica.model.Sala;
import org.imagimatica.model.Sorteos;
import org.imagimatica.model.Usuario;
import org.imagimatica.util.Constants;

public class GeneradorSorteos {

	Logger log = Logger.getRootLogger();
	DAOFactory mssqlserverFactory;
	
	public GeneradorSorteos() {
		if (!log.getAllAppenders().hasMoreElements()) BasicConfigurator.configure();
		mssqlserverFactory = DAOFactory.getDAOFactory(DAOFactory.MSSQLSERVER);
	}
	
	//generate the raffles using all the data provided in the class Config
	public void process (int idSala, int idGrupo, Config conf) {
		//first we need to check if the raffles for this current month already exists
		boolean flag = checkRaffles(idSala, idGrupo);
		if (flag == false) {
		long numberOfRaffles = generateNumberOfRaffles(conf);
		List ammounts = generateRaffleAmmounts (numberOfRaffles, idSala, conf);
		List numbersOfPlayers = generateRaffleNumberOfPlayers (numberOfRaffles, conf);
		List raffleRules = generateRaffleRules(numberOfRaffles, numbersOfPlayers);
		List raffleDates = generateRaffleDates(numberOfRaffles, conf);
		saveRaffles(idSala, idGrupo, numberOfRaffles, ammounts, numbersOfPlayers, raffleRules, raffleDates); 
		}
		
	}
//*************************************************************************************	
	//to generate the number of sorteos to be executed for the month
	public long generateNumberOfRaffles(Config conf) {
		Calendar raffleDate = Calendar.getInstance();
		
		int actualDay = raffleDate.get(Calendar.DAY_OF_MONTH);
		int lastDayOfMonth = raffleDate.getActualMaximum(Calendar.DAY_OF_MONTH);
		int daysLeftInMonth = ((lastDayOfMonth - actualDay));
		
		//it is restricted to generate only one raffle pero day
		long numberOfRaffles = 1;
		if (conf.getOnerafflePerDay() == 1) {
			
			//if the days left in this month is less than the max. number of raffles to be executed
			//we limit the number of raffles to the days left
		if (daysLeftInMonth < conf.getRaffleNoHighRange() && daysLeftInMonth > conf.getRaffleNoLowRange()) {
			numberOfRaffles = getRandomValue(conf.getRaffleNoLowRange(), daysLeftInMonth);
		}
		
		if (daysLeftInMonth >= conf.getRaffleNoHighRange()) {
			numberOfRaffles = getRandomValue(conf.getRaffleNoLowRange(), conf.getRaffleNoHighRange());
		}
	} 
		
		else {
			numberOfRaffles = getRandomValue(conf.getRaffleNoLowRange(), conf.getRaffleNoHighRange());
		}
			return numberOfRaffles;
		}
//*********************************************************************************************************	
	
	//to generate a random value between two specific values, both included
	public long getRandomValue(long min, long max) {
		long randomValue = (long)(Math.random() * (max - min + 1)) + min;
		return randomValue;
	}
	
//*********************************************************************************************************	

	//generate the number for the reward, this number depends on the profit of the company, it is just an aproach
	public List generateRaffleAmmounts (long numberOfRaffles, int idSala, Config conf) {
		//we create the array to store the ammounts
		List<Long> ammounts = new ArrayList<Long>();
		
		int ammountToShare = calculateAmmountPerMonth(idSala, conf);
		//if the avg is > 0 then we need calculate a ammount for the raffle
		if (ammountToShare > 0) {
			for (long i = numberOfRaffles; i >= 1; i--) {
				long avg = ammountToShare / i; 
				long pctToSub = getRandomValue(10, 15);
				int perEvent = (int) (avg - (avg * (pctToSub * .01)));
				ammounts.add(new Long(perEvent));
				ammountToShare = ammountToShare - perEvent;
			}
			}
		//o our sales are not creating a positive flow so we cant process raffles for rewards	
		else {
		for (long i = numberOfRaffles; i >= 1; i--) {
			ammounts.add(new Long(0));
		}
		}

	return ammounts;
	}

	//we used a 1% - whatever value is in the DB- in order to generate the rewards.
	public int calculateAmmountPerMonth(int idSala, Config conf) {
		 double pctj = (conf.getPctjOnProfit() / 100.0);
		 double avgProfit = getProfitAveragePerMonth(idSala);
		 int ammountToShare = (int) (avgProfit * pctj);
		 
		return ammountToShare;
		}

	//we get the average profit for this month.
	public double getProfitAveragePerMonth(int idSala) {
		Calendar today = Calendar.getInstance();
		double avgProfit = 0;
		int month = today.get(Calendar.MONTH);
		month++;
		SalaDAO entDAO = mssqlserverFactory.getSalaDAO();
		avgProfit = entDAO.getMonthlyAvgProfit(idSala, month);
		return avgProfit;
	}
	
//*********************************************************************************************************	

	//generate the number of players per raffle
	public List generateRaffleNumberOfPlayers (long numberOfRaffles, Config conf) {
		List<Byte> numbersOfPlayers = new ArrayList<Byte>();
		for (int i=1; i<=numberOfRaffles;i++) {
			byte numberOfPlayersPerEvent = (byte) getRandomValue(conf.getClientsLowRange(), conf.getClientsHighRange());
			numbersOfPlayers.add(new Byte(numberOfPlayersPerEvent));
		}
		return numbersOfPlayers;
	}
	
//*********************************************************************************************************	

	//generate the rules
	public List generateRaffleRules (long numberOfRaffles, List numbersOfPlayers) {
		List<Byte> raffleRules = new ArrayList<Byte>();
		 try {
		for (int i=1; i<=numberOfRaffles;i++) {
		 byte numberOfPlayersPerEvent = ((Byte)(numbersOfPlayers.get(i-1)));
		 byte raffleRulePerEvent = (byte) getRandomValue(1, numberOfPlayersPerEvent);
		 raffleRules.add(new Byte(raffleRulePerEvent));
        }
		 }
		 catch(Exception e) {
			 log.error("error en las reglas="+e);
		 }
		
		return raffleRules;
	}
	
//*********************************************************************************************************	

	//to generate the dates for raffles
	public List generateRaffleDates(long numberOfRaffles, Config conf) {
		List<Calendar> raffleDates = new ArrayList<Calendar>();
		Calendar raffleDate = Calendar.getInstance();
		boolean saved = true;
		int lastDayOfMonth = raffleDate.getActualMaximum(Calendar.DAY_OF_MONTH);

		//if the configuration requires the restriction of generating only one raffle per day
		int i = 0;
		if (conf.getOnerafflePerDay() == 1) {
		while (i < numberOfRaffles) {
			long raffleDay = getRandomValue(raffleDate.get(Calendar.DAY_OF_MONTH), lastDayOfMonth);
			long raffleHour = getRandomValue(12, 23);
			long raffleMinute = getRandomValue(1, 59);
			long raffleSecond = getRandomValue(1, 59);
			   
			Calendar date = Calendar.getInstance();
			date.set(raffleDate.get(Calendar.YEAR), raffleDate.get(Calendar.MONTH), (int) raffleDay, 
					(int) raffleHour, (int) raffleMinute, (int) raffleSecond );
			
		//if the list is empty, we add the date
		if (raffleDates.isEmpty() == true) {
			   raffleDates.add(date); 
               i++;
		}
		else {
		//if the day is already present in the list, we don´t we add to the list
		//otherwise we do
		for (Iterator it = raffleDates.iterator(); it.hasNext();) {
			Calendar dateSaved = (Calendar) it.next();
		int daySaved = dateSaved.get(Calendar.DAY_OF_MONTH);
			if(raffleDay == daySaved) {
				saved = true;
				break;
			}
			saved = false;		
		}
		
		if(saved == false) { 
			raffleDates.add(date); 
			i++;
		}
				
		}
	} //end while

    }    
		
	else {
	for (; i < numberOfRaffles;i++) {
		long raffleDay = getRandomValue(raffleDate.get(Calendar.DAY_OF_MONTH), lastDayOfMonth);
		long raffleHour = getRandomValue(12, 23);
		long raffleMinute = getRandomValue(1, 59);
		long raffleSecond = getRandomValue(1, 59);
		
		Calendar date = Calendar.getInstance();
		date.set(raffleDate.get(Calendar.YEAR), raffleDate.get(Calendar.MONTH), (int) raffleDay, 
				(int) raffleHour, (int) raffleMinute, (int) raffleSecond );
		
		raffleDates.add(date);
	 }
	}
	Collections.sort(raffleDates);
	return raffleDates;
}
	
//*********************************************************************************************************	

	//to store the raffles per month
	public void saveRaffles(int idSala, int idGrupo, long numberOfRaffles, List ammounts, List numbersOfPlayers, 
			List raffleRules, List raffleDates) {
		SorteosDAO raffleDAO = mssqlserverFactory.getSorteosDAO();
		for (int i = 0; i < numberOfRaffles; i++) {
			
			//first we create the primary id for raffles, this value is the result of merge the
			//idCompany and the date of the raffle as a sigle string
			Calendar fsc = (Calendar) raffleDates.get(i);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			String idSorteoString = idSala+sdf.format(fsc.getTime());
			long idSorteo = Long.parseLong(idSorteoString);
			Sorteos sorteo = new Sorteos();
			sorteo.setIdSorteo(idSorteo);
			sorteo.setIdSala(idSala);
			sorteo.setMonto((Long)ammounts.get(i));
			sorteo.setNumeroParticipantes((Byte)numbersOfPlayers.get(i));
			sorteo.setReglaSorteo((Byte)raffleRules.get(i));
			sorteo.setFechaSorteo((Calendar)raffleDates.get(i));
			sorteo.setDone(0);
			sorteo.setIdGrupo(idGrupo);
			sorteo.setShowWinner(1);
			raffleDAO.insertSorteo(sorteo);
		}
	}

	
//*********************************************************************************************************	
	//recupera los sorteos a ejecutar
	public List<Sorteos> getRaffles(int idSala, int idGrupo) {
		List<Sorteos> raffles = new ArrayList<Sorteos>();
		
		TimeZone tz = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("America/Mexico_City"));
	    Date date = new Date();
		String tzName = tz.getDisplayName(tz.inDaylightTime(date),TimeZone.LONG);
		
		System.out.println(tzName);
		int rawOffset = tz.getRawOffset();
		int hour = rawOffset / (60 * 60 * 1000);
		int minute = Math.abs(rawOffset / (60 * 1000)) % 60;
			
		System.out.println("Log getRaffles WSCORE en Sala: "+idSala+" "+tz.getID()+"--"+tzName+" "+hour+":"+minute);
		//we will limit the scope to the Month only, we will generate raffles per month
		Calendar today = Calendar.getInstance();
		Calendar lastDayOfMonth = Calendar.getInstance();
		lastDayOfMonth.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), 
				today.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59, 59);
		
		Date todayDate = today.getTime();
		Date lastDayDate = lastDayOfMonth.getTime();
		
		String todayString = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, Constants.LOCALE).format(todayDate);
		String lddString = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, Constants.LOCALE).format(lastDayDate);
		String condition = "fechaSorteo BETWEEN '" + todayString + "' AND '" + lddString + 
		                                                 " '  AND done=0  AND idSala=" + idSala +
		                                                 " AND idGrupo=" + idGrupo + " ORDER BY fechaSorteo ASC";
		SorteosDAO raffleDAO = mssqlserverFactory.getSorteosDAO();
		CachedRowSet rowset = raffleDAO.selectSorteosRS(condition);
		raffles = raffleDAO.selectSorteosTO(rowset);
		

		return raffles;
	}

//*********************************************************************************************************	
	//recupera al usuario
	public Usuario getUser(String login, String password) {
		Usuario usuario = null;
		UsuarioDAO usrDAO = mssqlserverFactory.getUsuarioDAO();
		usuario = usrDAO.loginUsuario(login, password);
		System.out.println("Log getUser WSCore | user: "+ login );
		return usuario;
	}
	
//*********************************************************************************************************	
	//recupera la configuracion
	public Config getConfig( int idSala) {
		Config c = new Config();		
		SalaDAO entDAO = mssqlserverFactory.getSalaDAO();
		c = entDAO.getConfig(idSala);
	    System.out.println("Log getConfig WSCore | Sala: "+ idSala );
		return c;
	}
	
//*********************************************************************************************************	
	//actualiza el ganador del sorteo, entre otros
	public void updateRaffle(Sorteos s, Config conf) {
		SorteosDAO raffleDAO = mssqlserverFactory.getSorteosDAO();
		List participantes = null;
		Jugadores winner = null;
				
		//getPlayers calcula y retorna los clientes veleglieres haciendo el ordenamiento de ser necesario
		//si ya hay una eleccion de sorteo ejecutado este nos dice que su ultima condicion es el ganador
		 participantes = getPlayersForRaffle(s);
		 System.out.println("Log updateRaffle | Participantes = " + participantes.size() );
			// we delete all the EligibleClients previously associated to the raffle
		deleteClientsInRaffle(s.getIdSorteo());
			//associate the selected players to the raffle
			updateClientsInRaffle(participantes,s);
			
			//se obtiene el ganador
			winner = getWinnerInRaffle(s);
	        System.out.println("Log updateRaffle | GANADOR: "+ winner.getIdJugador()+" "+winner.getIdSala()+
	        				" "+winner.getIdGrupo()+" "+winner.getTicket());
			Jugadores toModify = raffleDAO.findClienteToModify(winner.getIdJugador(), winner.getIdSala(), 
					                                                                                  winner.getIdGrupo(), winner.getTicket());
			//ejecuta el sorteo con el ganador encontrado
			raffleDAO.executeSorteo(s, toModify, conf);
	}

//*********************************************************************************************************	
	//actualiza el ganador del sorteo, entre otros
	public void updateRaffle2(Sorteos s, Config conf, List<Jugadores> j, int idSala, int idGrupo) {
		SorteosDAO raffleDAO = mssqlserverFactory.getSorteosDAO();
		List participantes = null;
		Jugadores winner = null;
		
		//se reemplazan los jugadores de la sala y grupo con la lista recibida
		for (Iterator it = j.iterator(); it.hasNext();) {
			Jugadores players = (Jugadores) it.next();
			System.out.println(players.getNombre()+" -"+players.getElegible()+"-"+players.getElegible());
		}
		insertJugadoresMachine(j,idSala,idGrupo);
		
		//getPlayers calcula y retorna los clientes veleglieres haciendo el ordenamiento de ser necesario
		//si ya hay una eleccion de sorteo ejecutado este nos dice que su ultima condicion es el ganador
		 participantes = getPlayersForRaffle(s);
			deleteClientsInRaffle(s.getIdSorteo());
				updateClientsInRaffle(participantes,s);
					winner = getWinnerInRaffle(s);
					System.out.println(winner);
					System.out.println("GANADOR: "+ winner.getIdJugador()+" "+winner.getIdSala()+
	        				" "+winner.getIdGrupo()+" "+winner.getTicket());
					Jugadores toModify = raffleDAO.findClienteToModify(winner.getIdJugador(), winner.getIdSala(), 
					                                                                                  winner.getIdGrupo(), winner.getTicket());
	
		    raffleDAO.executeSorteo(s, toModify,conf);
	}
	
//****************************************************************	
	//para actualizar rifa temporal
	public void updateRaffle3(Sorteos s, Config conf, List<Jugadores> j, int idSala, int idGrupo) {
		SorteosDAO raffleDAO = mssqlserverFactory.getSorteosDAO();
		List participantes = null;
		Jugadores winner = null;
		
		//getPlayers calcula y retorna los clientes veleglieres haciendo el ordenamiento de ser necesario
		//si ya hay una eleccion de sorteo ejecutado este nos dice que su ultima condicion es el ganador
		 participantes = getPlayersForRaffle(s);
			deleteClientsInRaffle(s.getIdSorteo());
				updateClientsInRaffle(participantes,s);
					winner = getWinnerInRaffle(s);
					Jugadores toModify = raffleDAO.findClienteToModify(winner.getIdJugador(), winner.getIdSala(), 
					                                                                                  winner.getIdGrupo(), winner.getTicket());
	
			         raffleDAO.executeSorteo(s, toModify,conf);
	}
//****************************************************************	
	
	//actualiza los jugadores
	//para actualizar jugadores de rifa temporal
		public void updatePlayers(List<Jugadores> j, int idSala, int idGrupo) {
			for (Iterator it = j.iterator(); it.hasNext();) {
				Jugadores players = (Jugadores) it.next();
				System.out.println("JUGADOR: "+players.getNombre());
			}
			insertJugadoresMachine(j,idSala,idGrupo);
		
		}

//****************************************************************	
	//to insert into bbdd the current values of clients
	public int insertJugadoresMachine(List<Jugadores> jugadores, int idSala, int idGrupo) {
		int counter = 0;
		JugadoresDAO jugadorDAO = mssqlserverFactory.getJugadoresDAO();
		jugadorDAO.deleteClientes(idSala, idGrupo);
		for (Jugadores j : jugadores) {
	         counter = counter + jugadorDAO.insertCliente(j);
	        }
		return counter;
	}
//*********************************************************************************************************	
//get the players according to the parameters of the sorteo
	public List getPlayersForRaffle (Sorteos s) {
		List<Jugadores> jugadoresEnRifa = new ArrayList<Jugadores>();
		long numberClients = 0;
		int reglaSorteo = 0;
		
//get the id of a client
	long idClientToSelect = 0;
	Jugadores cliente = null;

	
//********************************************************
	//first we check if this raffle was already executed
	//if so we use the ganador to apply the threemores rule
		Jugadores winner = getWinnerInRaffle(s);
		jugadoresEnRifa = getClientsInRaffleToShow(s);
		
//************************************************************
		
//get the number of clientes for the especific company
		numberClients = getNumberEligibleClientsPerCompany(s.getIdSala());

//get the rule for this specific raffle
		reglaSorteo = s.getReglaSorteo();
	
//get the number of players-clients we have to select
		int numeroParticipantes = s.getNumeroParticipantes();

//the loop below only ends if enough eligible players not yet in the raffle are left to draw
		int selectable = 0;
		for (Jugadores c : mssqlserverFactory.getJugadoresDAO().Lista_jugadores(s.getIdSala())) {
			boolean inRaffle = false;
			for (Jugadores r : jugadoresEnRifa) inRaffle |= r.getIdJugador() == c.getIdJugador();
			if (c.getIdGrupo() == s.getIdGrupo() && c.getElegible() == 1 && !inRaffle) selectable++;
		}
		if (jugadoresEnRifa.size() + selectable < numeroParticipantes) {
			throw new IllegalStateException("Not enough eligible players for raffle " + s.getIdSorteo());
		}

//we use a while loop to repeat the verification of clients
//that will allow us to verify if a client exits already and we do not select i again
// it means, we don't repeat the client	
		
		for (int i=jugadoresEnRifa.size()+1;i<=numeroParticipantes;){	
			//get a random id of a client within the range of possible clients		
					idClientToSelect = getRandomValue(1, numberClients);
					cliente = getEligibleClient(idClientToSelect, s.getIdSala(), s.getIdGrupo());
				if(cliente==null) {continue;}
				
				
				//we verify w1 if the client is already in the list
				//or w2 if the list is empty then we add to the list
				if (jugadoresEnRifa.isEmpty()) {
					jugadoresEnRifa.add(cliente);
				    i++;
				} else {	
					boolean invalid = false;
					for (Iterator it = jugadoresEnRifa.iterator(); it.hasNext();) {
						Jugadores c = (Jugadores) it.next();
					if(c.getIdJugador() == cliente.getIdJugador()){
							 invalid = true;
							  break;
						 }					
					}
					//if false it means that the client is not in the list yet
					
				       if (invalid == false) {
				    	jugadoresEnRifa.add(cliente);
				    	i++;
				        } 
					} 
		     }				//terminan los ifs
			//si hay un ganador se tiene que acomodar
			// de tal forma que ocupe la posicion de acuerdo a su regla
		if (winner != null) {jugadoresEnRifa = sortClientsToFit(winner, jugadoresEnRifa, reglaSorteo);}
		
	    System.out.println("clientes en rifa="+ jugadoresEnRifa.size() );
		return jugadoresEnRifa;
	}
	
//*********************************************************************************************************	

	//to delete from the database all the clients associated to the specific sorteo
	public void deleteClientsInRaffle(long idSorteo) {
		SorteosDAO raffleDAO = mssqlserverFactory.getSorteosDAO();
		raffleDAO.disassociateAllClientesFromSorteo(idSorteo);
  }

//*********************************************************************************************************	


	//to associate the list generated by getPlayersForRaffle to the sorteo
	public void updateClientsInRaffle(List clientsInRaffle, Sorteos s) {
		SorteosDAO raffleDAO = mssqlserverFactory.getSorteosDAO();
		raffleDAO.associateClientesToSorteo(clientsInRaffle, s);	
	}
	
//******************************************************************************************************	
	//to get the winner from a raffle
	public Jugadores getWinnerInRaffle (Sorteos s) {
		 Jugadores jugador = null;
		 SorteosDAO raffleDAO = mssqlserverFactory.getSorteosDAO();
		 jugador = raffleDAO.getWinnerFromSorteo(s);
		 System.out.println("Log getWinnerInRaffle WSCore : "
		 +jugador.getNombre()+" "+jugador.getApellidoPaterno()+" "+jugador.getApellidoMaterno());
		 return jugador;
	 }
	 

	public List<Jugadores> getClientsInRaffleToShow(Sorteos s) {
		List<Jugadores> jugadores = new ArrayList<Jugadores>();
		SorteosDAO raffleDAO = mssqlserverFactory.getSorteosDAO();
		jugadores = raffleDAO.getClientesAssociatedInRaffleExecuted(s);
		return jugadores;
	 }
	
	//builds a text with the name of each player followed by the amount of the raffle
	public String getStringToShow(List<Jugadores> jugadores, Sorteos s) {
		Jugadores winner = getWinnerInRaffle(s);
		
		String toWrite = "";
		
		System.out.println("SORTEO: "+s.getMonto());

		for (Iterator it2 = jugadores.iterator(); it2.hasNext();) {
			Jugadores c = (Jugadores) it2.next();
			toWrite = toWrite + c.getNombre() + " " + c.getApellidoPaterno() + " " 
			          + c.getApellidoMaterno() + "-" + s.getMonto();
						
		}
		System.out.println("Jugador Ganador: "+toWrite);
		return toWrite; 
	}
	
	
	//to get the winners and the dates of the raffles of a month, one per line
		public String getMonthlyWinners (int month, int year, int idSala, int idGrupo) {
		List<String> winnersanddates = null;
		String wadString = ""; 
		JugadoresDAO clientDAO = mssqlserverFactory.getJugadoresDAO();
		winnersanddates = clientDAO.getMonthlyWinners(month, year, idSala, idGrupo);
			for (Iterator it = winnersanddates.iterator(); it.hasNext();) {
				 wadString = wadString + (String)it.next() + "\n";
				
			}	
			return wadString;
		}
		
	public void updateRaffleTimes (int diff, Sorteos s) {
			SorteosDAO raffleDAO = mssqlserverFactory.getSorteosDAO();
		    raffleDAO.updateRaffleTimes (diff, s);
	   }
		
	public void updateRaffleTimes2 (int tiempo, Sorteos s, String unidad) {
		SorteosDAO raffleDAO = mssqlserverFactory.getSorteosDAO();
	    raffleDAO.updateRaffleTimes2 (tiempo, s, unidad);
    }
	
	//BUSCA LOS SORTEOS ENTRE UNA FECHA INICIAL Y FINAL
	public List<Sorteos> getRaffles2(int idSala, int idGrupo, String finicial, String ffinal, int ejecutado) {
	List<Sorteos> raffles = new ArrayList<Sorteos>();
	
	TimeZone.setDefault(TimeZone.getTimeZone("America/Mexico_City"));
	
	String condition = " fechaSorteo >= '" + quoteLiteral(finicial) + "' and fechaSorteo < dateadd(dd,1,'" + quoteLiteral(ffinal) + "')  and done="+ejecutado+
			                                         "  and idSala=" + idSala + " and idGrupo=" + idGrupo + " order by fechaSorteo";
	SorteosDAO raffleDAO = mssqlserverFactory.getSorteosDAO();
	CachedRowSet rowset = raffleDAO.selectSorteosRS(condition);
	raffles = raffleDAO.selectSorteosTO(rowset);
	
	return raffles;
	}
	
	
	//doubles the single quotes so the value stays inside its SQL string literal
	private static String quoteLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}
	
	//to check if the raffles were already generated for the current month
	public boolean checkRaffles(int idSala, int idGrupo) {
		boolean flag = true;
		 List<Sorteos> raffles = null;
		
		//we will limit the scope to the Month only, we will generate raffles per month	
		Calendar today = Calendar.getInstance();
		Calendar firstDayOfMonth = Calendar.getInstance();
		Calendar lastDayOfMonth = Calendar.getInstance();
		firstDayOfMonth.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), 1, 00, 00, 0);
		lastDayOfMonth.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), 
				today.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59, 59);
		
		Date firstDayDate = firstDayOfMonth.getTime();
		Date lastDayDate = lastDayOfMonth.getTime();
		
		String fddString = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, Constants.LOCALE).format(firstDayDate);
		String lddString = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, Constants.LOCALE).format(lastDayDate);
		String condition = "fechaSorteo between '" + fddString + "' and '" + lddString + 
		                                                 "' and idSala=" + idSala + 
		                                                 " and idGrupo=" + idGrupo;
		SorteosDAO raffleDAO = mssqlserverFactory.getSorteosDAO();
		raffles = raffleDAO.selectSorteosTO(raffleDAO.selectSorteosRS(condition));
	
		//if we have raffles for this month, we cant create new ones
		//otherwise we can
		if (raffles != null && raffles.size() > 0) {
		flag = true;
		}
		else flag = false;
		
		return flag;
	}
	
	
	//moves the winner to the position given by his regla, swapping it with the player there
	private List sortClientsToFit (Jugadores winner, List jugadoresEnRifa, int reglaSorteo) {
		int counter = 0, idx = 0;
		long winnerId = winner.getIdJugador();
		//loop to search the winner in the array
		for (Iterator it = jugadoresEnRifa.iterator(); it.hasNext();) {
			Jugadores c = (Jugadores) it.next();
			if(c.getIdJugador() == winnerId) {
				idx = counter;
			break;
			}
		  counter++;
		}
		Collections.swap (jugadoresEnRifa, (reglaSorteo -1), idx);
		return jugadoresEnRifa;
	}
		
//*********************************************************************************************************	


	public long getNumberClientsPerCompany( int idSala) {
		long numberClients = 0;				
		SalaDAO entDAO = mssqlserverFactory.getSalaDAO();
		numberClients = entDAO.getMaxClientsNumber(idSala);
		return numberClients;
		}


	public long getNumberEligibleClientsPerCompany( int idSala) {
		long numberClients = 0;				
		SalaDAO entDAO = mssqlserverFactory.getSalaDAO();
		numberClients = entDAO.getEligibleClientsNumber(idSala);
		return numberClients;
		}
	
	
//get the description of the client from the clientes Table
	public Jugadores getClient( long idJugador, long idSala, int idGrupo) {
		Jugadores cliente = null;
		JugadoresDAO clientDAO = mssqlserverFactory.getJugadoresDAO();
		cliente = clientDAO.findCliente(idJugador, idSala, idGrupo);
		return cliente;
	}

	//get the description of an eligible client from the clientes Table
		public Jugadores getEligibleClient( long idJugador, long idSala, int idGrupo) {
			Jugadores cliente = null;
			JugadoresDAO clientDAO = mssqlserverFactory.getJugadoresDAO();
			cliente = clientDAO.findEligibleCliente(idJugador, idSala, idGrupo);
			return cliente;
		}

	
//get the description of the comany from the company Table
	public Sala getEmpresa( int idSala) {
		Sala e = new Sala();		
		SalaDAO entDAO = mssqlserverFactory.getSalaDAO();
		e = entDAO.findEmpresa(idSala);
		return e;
	}
	
	public int insertAccion(Bitacora bitacora) {
		int flag = 0;
		BitacoraDAO bitacoraDAO = mssqlserverFactory.getBitacoraDAO();
		flag = bitacoraDAO.insertAccion(bitacora);


		return flag;
	}

}
