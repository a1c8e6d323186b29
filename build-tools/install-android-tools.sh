#!/usr/bin/env bash
# Installs Debian's aapt (Android 10 / v0.2-debian) and the API 29 framework-res.apk it links against.
# Packaged for amd64 and arm64 (framework-res is Architecture: all). Idempotent.
set -euo pipefail
FW=/usr/share/android-framework-res/framework-res.apk
if command -v aapt >/dev/null 2>&1 && [ -f "$FW" ]; then exit 0; fi
SUDO=""; [ "$(id -u)" = 0 ] || SUDO="sudo"
export DEBIAN_FRONTEND=noninteractive
$SUDO apt-get update -qq
$SUDO apt-get install -y -qq --no-install-recommends aapt android-framework-res >/dev/null
command -v aapt >/dev/null && [ -f "$FW" ]
