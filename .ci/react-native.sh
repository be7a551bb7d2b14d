#!/bin/bash
# React Native's bridge (for MiPush/*.kt): Maven Central has no usable version, the npm registry's
# react-native@0.59.10 carries the AAR and its pom. Installed into the local Maven repository once.
set -e
REPO=${HOME}/.m2/repository/com/facebook/react/react-native/0.59.10
[ -f "$REPO/react-native-0.59.10.aar" ] && exit 0
T=$(mktemp -d)
(cd "$T" && npm pack -q react-native@0.59.10 >/dev/null && tar xzf react-native-0.59.10.tgz package/android)
D="$T/package/android/com/facebook/react/react-native/0.59.10"
mvn -q -B install:install-file -Dfile="$D/react-native-0.59.10.aar" -DgroupId=com.facebook.react \
  -DartifactId=react-native -Dversion=0.59.10 -Dpackaging=aar -DgeneratePom=true
rm -rf "$T"
