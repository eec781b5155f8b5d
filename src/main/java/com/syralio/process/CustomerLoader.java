package com.syralio.process;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Logger;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.imagimatica.daos.JugadoresDAO;
import org.imagimatica.factory.DAOFactory;
import org.imagimatica.model.Jugadores;

/**
 * Esta clase lee el archivo con la lista de clientes para guardarlos
 * en la base de datos.
 */
public class CustomerLoader {

	/**
	 * lista de clientes	
	 */
	List<Jugadores> clientes = new ArrayList<Jugadores>();
	/**
	 * Logger de la aplicacion
	 */
	Logger log= Logger.getRootLogger();
	
	/**
	 * fabrica de fuente de datos
	 */
	DAOFactory mssqlserverFactory;
	
	/**
	 * Constructor por defecto
	 */
	public CustomerLoader(){
		if (!log.getAllAppenders().hasMoreElements()) BasicConfigurator.configure();
		mssqlserverFactory = DAOFactory.getDAOFactory(DAOFactory.MSSQLSERVER);
	}
	
	/**
	 * Borra los clientes existentes e inserta los nuevos en la base de datos
	 * @param jugadores lista de jugadores que se quieren insertar
	 * @param idSala empresa en la que se quieren ingresar
	 * @param idGrupo cada empresa puede tener grupos diferentes
	 * @return numero de clientes que fueron insertados
	 */
	public int setCustomersDB(List<Jugadores> jugadores, int idSala ,int idGrupo){
		int counter = 0;
		JugadoresDAO jugadorDAO = mssqlserverFactory.getJugadoresDAO();
		jugadorDAO.deleteClientes(idSala, idGrupo);
		for(int i=0;i<jugadores.size();i++){
				counter+= jugadorDAO.insertCliente(jugadores.get(i));
		}
		return counter;		
	}
	
	/**
	 * Lee la informacion del archivo Excel
	 * @param fileName ruta del archivo XLSX
	 * @return numero de clientes insertados
	 */	
	public int readExcelFile(String fileName){
		int counter =0;
		try(InputStream inp = new FileInputStream(fileName)){

		    Workbook workBook = new XSSFWorkbook(inp);
			int grupo = getGrupo(workBook,"Clientes");
			int sala  = getSala(workBook,"Clientes");
			System.out.println("Casino:"+sala);
			clientes= getClientesFromFile(workBook,"Clientes",grupo,sala);
			counter = setCustomersDB(clientes,sala,grupo);
	 	}
		catch(Exception e){ 
			e.printStackTrace(); 
		}
		return counter;
	}
	
	/**Obtiene el numero de la sala para el cliente.**/
	public int getSala(Workbook workbook,String sheetName){
		Sheet xssfSheet = workbook.getSheet(sheetName);
		XSSFRow xssfRowSala  = (XSSFRow) xssfSheet.getRow(0);
		XSSFCell xssCellSala=  xssfRowSala.getCell(1);
		return (int) xssCellSala.getNumericCellValue();
	}

	/**Obtiene el numero del grupo para los clientes.**/
	public int getGrupo(Workbook workbook,String sheetName){
		Sheet xssfSheet = workbook.getSheet(sheetName);
		XSSFRow xssfRowGrupo =(XSSFRow) xssfSheet.getRow(0);
		XSSFCell xssCellGrupo= xssfRowGrupo.getCell(1);
		return (int) xssCellGrupo.getNumericCellValue();
	}

	/**
	 * Obtiene los datos de todos los clientes
	 * @param workbook libro de Excel
	 * @param sheetName nombre de la hoja con los clientes
	 * @param grupo grupo asignado a los clientes
	 * @param sala sala asignada a los clientes
	 * @return lista de clientes leidos
	 */
	public List<Jugadores> getClientesFromFile(Workbook workbook, String sheetName,int grupo,int sala){
		Sheet sheet = workbook.getSheet(sheetName);
		int row=4;
		XSSFRow xssfRowCliente;
		List<Jugadores> clientes= new ArrayList<Jugadores>();
		xssfRowCliente = (XSSFRow) sheet.getRow(row);
		while(xssfRowCliente!=null){
			if(xssfRowCliente.getCell(2)!=null){
				if(!xssfRowCliente.getCell(2).toString().equals("")){
					Jugadores c = new Jugadores();
					c.setIdJugador((int) xssfRowCliente.getCell(2).getNumericCellValue());
					c.setNombre(xssfRowCliente.getCell(3).getStringCellValue());
					c.setApellidoPaterno(xssfRowCliente.getCell(4).getStringCellValue());
					c.setApellidoMaterno(xssfRowCliente.getCell(5).getStringCellValue());
					c.setRFC(xssfRowCliente.getCell(6).getStringCellValue());
					c.setTicket((int)xssfRowCliente.getCell(7).getNumericCellValue());
					c.setPresente(0);
					c.setIdGrupo(grupo);
					c.setIdSala(sala);
					c.setElegible(1);
					clientes.add(c);
				}//if cell id no vacio
			}//if cell id !=null
			row=row+1;
			xssfRowCliente = (XSSFRow) sheet.getRow(row);
		}//while cliente
		System.out.println(clientes.size());
		return clientes;
	}//getClientesFromFile
	
	/**
	 * Regresa la Consulta de todos los jugadores para una sala determinada
	 * @param idSala id del casino
	 * @return la lista de jugadores
	 */
	public List<Jugadores> getJugadoresbySala(int idSala){
		
		List<Jugadores> jugadores = new ArrayList<Jugadores>();
		//Impl para consultar
		JugadoresDAO jugadoresDAO = mssqlserverFactory.getJugadoresDAO();
		jugadores = jugadoresDAO.Lista_jugadores(idSala);
		
		return jugadores;
	}
}
