#!/usr/bin/env bash
# Makes what the stand-in server (stubs/server) needs in target/standin: a hosts file that gives
# every host it stands in for (and localhost) the address $2, the server's key with a SAN for each
# host (server.p12) and a trust store holding its certificate (trust.p12). java.security keeps the
# JVM from caching failed lookups: a thread interrupted while it reads the hosts file (as Glide's
# clearing after each test interrupts its loads) fails its lookup, and the next test would get that.
#   usage: standin.sh <target dir> <ip> <host...>
set -euo pipefail
dir=$1/standin ip=$2
shift 2
mkdir -p "$dir"
echo "127.0.0.1 localhost" > "$dir/hosts"
echo "$ip $*" >> "$dir/hosts"
echo "networkaddress.cache.negative.ttl=0" > "$dir/java.security"
[ -f "$dir/server.p12" ] && [ "$(cat "$dir/names" 2>/dev/null)" = "$*" ] && exit 0
rm -f "$dir/server.p12" "$dir/trust.p12" "$dir/server.cer"
san=$(printf 'dns:%s,' "$@")
keytool -genkeypair -noprompt -alias standin -keyalg RSA -keysize 2048 -validity 3650 \
  -dname CN=standin -ext "SAN=${san%,}" -storetype PKCS12 -keystore "$dir/server.p12" -storepass standin
keytool -exportcert -noprompt -alias standin -keystore "$dir/server.p12" -storepass standin -file "$dir/server.cer"
keytool -importcert -noprompt -alias standin -file "$dir/server.cer" -storetype PKCS12 \
  -keystore "$dir/trust.p12" -storepass standin
echo "$*" > "$dir/names"
