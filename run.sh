#!/usr/bin/env bash
# Starts the game as a player runs it: the score server stand-in on a local port, then
# MicroEmulator's window at 240x320 on the built jar, its HTTP sent to that server.
set -e
cd "$(dirname "$0")"
mvn -B -q package -DskipTests
port=${SCORE_PORT:-8765}
java stubs/server/ScoreServer.java "$port" &
server=$!
trap 'kill $server' EXIT
java -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort="$port" -cp "$(cat target/host-classpath.txt):target/bowling.jar" \
    org.microemu.app.Main --resizableDevice 240 320 MainMidlet
