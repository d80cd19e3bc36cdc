#!/usr/bin/env bash
# Starts the stand-in server and runs the app in its host (Robolectric); actions from FILE or standard input.
# usage: ./start.sh [ACTIONS_FILE]     (see README for the actions)
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q -DskipTests test-compile
CP=$(mvn -B -q -Dstyle.color=never dependency:build-classpath -DincludeScope=test -Dmdep.outputFile=/dev/stdout | sed "s/\x1b\[[0-9;]*m//g")
exec java -Xmx4g -Drobolectric.usePreinstrumentedJars=false --add-opens java.base/java.io=ALL-UNNAMED -Djdk.net.hosts.file="$PWD/stubs/hosts" \
  -cp "target/test-classes:target/classes:$CP" standin.host.Main "$@"
