#!/usr/bin/env bash
# Starts the app under Robolectric, as build/test.sh builds it: writes the screen to target/screen.png and prints the
# texts on it.
set -euo pipefail
cd "$(dirname "$0")/.."
bash build/test.sh -q -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
