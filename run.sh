#!/bin/sh
# Builds the MIDlet, starts the API stand-in with its sample data on a free local port, and starts
# the MIDlet in MicroEmulator's window. The stand-in stops when the emulator closes.
set -e
cd "$(dirname "$0")"
mvn -B -q package -DskipTests
mvn -B -q dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
PORT=$(python3 -c 'import socket; s=socket.socket(); s.bind(("127.0.0.1", 0)); print(s.getsockname()[1])')
java stubs/eveapi/EveApiServer.java "$PORT" stubs/eveapi/data &
SERVER=$!
trap 'kill $SERVER 2>/dev/null' EXIT INT TERM
sleep 2
java -Deve.api.url="http://127.0.0.1:$PORT" -Deve.img.url="http://127.0.0.1:$PORT" \
  -Dmicroedition.pim.version=1.0 \
  -cp "target/classes:$(cat target/classpath.txt)" org.microemu.app.Main \
  --appclassloader system --propertiesjad src/main/jad/SkillPlanner.jad \
  --impl alarmstub.AlarmPushRegistry "$@" net.sf.lannonix.SkillPlannerMIDlet
