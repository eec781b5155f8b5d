-- Esquema de los sorteos (SQL Server)

CREATE TABLE Sala (
	idSala INT NOT NULL PRIMARY KEY,
	nombre VARCHAR(100) NOT NULL
);

-- configuracion de los sorteos de cada sala
CREATE TABLE Config (
	idSala INT NOT NULL PRIMARY KEY,
	onerafflePerDay INT NOT NULL,
	raffleNoLowRange INT NOT NULL,
	raffleNoHighRange INT NOT NULL,
	pctjOnProfit DECIMAL(5,2) NOT NULL,
	clientsLowRange INT NOT NULL,
	clientsHighRange INT NOT NULL
);

-- utilidad de cada sala por anio y mes
CREATE TABLE Utilidades (
	idSala INT NOT NULL,
	anio INT NOT NULL,
	mes INT NOT NULL,
	utilidad DECIMAL(18,2) NOT NULL,
	PRIMARY KEY (idSala, anio, mes)
);

CREATE TABLE Jugadores (
	idJugador BIGINT NOT NULL,
	idSala INT NOT NULL,
	idGrupo INT NOT NULL,
	nombre VARCHAR(100),
	apellidoPaterno VARCHAR(100),
	apellidoMaterno VARCHAR(100),
	RFC VARCHAR(13),
	ticket INT NOT NULL,
	presente INT NOT NULL,
	elegible INT NOT NULL,
	PRIMARY KEY (idJugador, idSala, idGrupo)
);

CREATE TABLE Sorteos (
	idSorteo BIGINT NOT NULL PRIMARY KEY,
	idSala INT NOT NULL,
	idGrupo INT NOT NULL,
	monto BIGINT NOT NULL,
	numeroParticipantes INT NOT NULL,
	reglaSorteo INT NOT NULL,
	fechaSorteo DATETIME2 NOT NULL,
	done INT NOT NULL,
	showWinner INT NOT NULL,
	fechaPago DATETIME2 NULL
);

-- participantes de un sorteo en el orden del sorteo; gana el de posicion = reglaSorteo
CREATE TABLE SorteosJugadores (
	idSorteo BIGINT NOT NULL,
	posicion INT NOT NULL,
	idJugador BIGINT NOT NULL,
	marked INT NOT NULL DEFAULT 0,
	PRIMARY KEY (idSorteo, posicion)
);

CREATE TABLE Usuarios (
	login VARCHAR(50) NOT NULL PRIMARY KEY,
	password VARCHAR(100) NOT NULL,
	nombre VARCHAR(100)
);

CREATE TABLE Bitacora (
	who VARCHAR(50),
	what VARCHAR(500),
	[when] DATETIME2
);
