#!/usr/bin/env bash
# Starts the app under Robolectric (see README). Native graphics, for the screenshot, only on x86_64.
cd "$(dirname "$0")"
mode=LEGACY
[ "$(uname -m)" = x86_64 ] && mode=NATIVE
mvn -q -B test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false -Drobolectric.graphicsMode=$mode
