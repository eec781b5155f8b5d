#!/usr/bin/env bash
# Runs examples/Example.java on H2 in MSSQLServer mode, the stand-in for SQL Server: a new database
# in target/demo made from schema.sql, the demo sala of demo.sql, and the players of clientes.xlsx.
# Build first (mvn -B verify).
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q -B dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
cp="target/classes:$(cat target/classpath.txt)"
url="jdbc:h2:./target/demo/sorteos;MODE=MSSQLServer"
rm -rf target/demo
java -cp "$cp" org.h2.tools.RunScript -url "$url" -user sa -script src/main/resources/schema.sql
java -cp "$cp" org.h2.tools.RunScript -url "$url" -user sa -script examples/demo.sql
java -Duser.timezone=America/Mexico_City \
	-Ddb.url="$url" -Ddb.user=sa -Ddb.password= -cp "$cp" examples/Example.java examples/clientes.xlsx
