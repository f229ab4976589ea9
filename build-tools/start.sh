#!/usr/bin/env bash
# Starts the app: the backend stand-in on this machine, then the launcher activity under
# Robolectric (the app's host here), following it to the sign-in screen. Each screen on the way is
# printed with its visible texts and view ids.
set -u
cd "$(dirname "$0")/.."
python3 stubs/backend/server.py --port 8089 --data target/backend-data &
backend=$!
trap 'kill $backend 2>/dev/null' EXIT
mvn -B -q test -Dtest=AppStartTest -Dsurefire.failIfNoSpecifiedTests=false
