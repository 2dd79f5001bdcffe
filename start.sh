#!/usr/bin/env bash
# Builds the plug-in and starts the stand-in server with it (README): ./start.sh [--version v1_13_R2] [--plugins
# Essentials,PlaceholderAPI,NametagEdit,TabList] [--dir .] [--max-players 20], then console lines on standard input.
set -e
cd "$(dirname "$0")"
build=$(mvn -q -B package -DskipTests </dev/null 2>&1) || { echo "$build"; exit 1; }
exec java $JAVA_OPTS -cp "stubs/target/stubs.jar:stubs/target/lib/*:plugin/target/lib/*" org.bukkit.craftbukkit.Main "$@" plugin/target/RenroVia.jar
