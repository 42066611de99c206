#!/usr/bin/env bash
# Stand-in setting: makes the hosts file and trust store that point the app's backend hosts at this machine.
# Usage: make-tls.sh OUTDIR
# Writes OUTDIR/hosts (every stub host -> 127.0.0.1 or $STUB_IP, for -Djdk.net.hosts.file),
# OUTDIR/server.p12 (self-signed key+cert, every stub host as a subjectAltName) and
# OUTDIR/truststore.p12 (that cert only, for -Djavax.net.ssl.trustStore). Password: changeit.
set -euo pipefail
here="$(cd "$(dirname "$0")" && pwd)"
out="${1:?outdir}"
mkdir -p "$out"
hosts=$(grep -vE '^\s*(#|$)' "$here/hosts.txt")

# hosts file: only these names resolve; anything else -> UnknownHostException (no leak).
ip="${STUB_IP:-127.0.0.1}"
{ echo "127.0.0.1 localhost $(hostname)"; for h in $hosts; do echo "$ip $h"; done; } > "$out/hosts"

# regenerate the cert only when the host list changed
if [ "$out/server.p12" -nt "$here/hosts.txt" ] && [ -s "$out/truststore.p12" ]; then exit 0; fi
rm -f "$out/server.p12" "$out/truststore.p12" "$out/stub.crt"
san="dns:localhost,ip:$ip"
for h in $hosts; do san="$san,dns:$h"; done
keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 \
  -dname "CN=stub-backend" -ext "SAN=$san" \
  -keystore "$out/server.p12" -storetype PKCS12 -storepass changeit -keypass changeit
keytool -exportcert -rfc -alias stub -keystore "$out/server.p12" -storepass changeit -file "$out/stub.crt"
keytool -importcert -noprompt -alias stub -file "$out/stub.crt" \
  -keystore "$out/truststore.p12" -storetype PKCS12 -storepass changeit
