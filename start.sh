#!/usr/bin/env bash
# Starts the app under Robolectric: the Application, then the launcher activity or the one named.
#   ./start.sh [activity.Class] [key=value ...]    (string extras, key:int=N an int; the PNG lands in target/screenshots/)
#   CLICK=<view id name> ./start.sh ...            (taps that view on the screen shown, then follows on)
#   AGREE=1 ./start.sh activity.Class ...          (accepts the launcher's user agreement first)
set -euo pipefail
cd "$(dirname "$0")"
props=()
if [ $# -gt 0 ]; then props+=("-Dactivity=$1"); shift; fi
if [ -n "${CLICK:-}" ]; then props+=("-Dclick=$CLICK"); fi
if [ -n "${AGREE:-}" ]; then props+=("-Dagree=1"); fi
extras="$(IFS=,; echo "$*")"
export MAVEN_OPTS="${MAVEN_OPTS:--Xmx6g}"
# A tree already built (the start test compiled) with no source, resource or build file changed
# since then starts at once; otherwise it is prepared and compiled first.
goal=test
stamp=target/test-classes/com/hihonor/magichome/start/StartAppTest.class
if [ -f "$stamp" ] && [ -z "$(find src stubs build-tools pom.xml compile-sources.txt -newer "$stamp" -print -quit)" ]; then
  goal="-o surefire:test"
fi
exec mvn -q $goal -Dtest=StartAppTest -Dsurefire.failIfNoSpecifiedTests=false "${props[@]}" -Dextras="$extras"
