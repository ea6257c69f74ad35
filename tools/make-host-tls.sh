#!/bin/sh
# Makes the self-signed TLS material of the host stand-ins (run once; the outputs are committed):
#  src/test/resources/host/tls-server.p12 : key + certificate the stand-ins serve (alias "host", password "changeit"),
#      naming the AWS hosts that the run's hosts file (src/test/resources/host/hosts) maps to loopback
#  src/test/resources/host/truststore.p12 : that certificate alone, the run's -Djavax.net.ssl.trustStore
set -e
OUT=${1:-src/test/resources/host}
mkdir -p "$OUT"
rm -f "$OUT/tls-server.p12" "$OUT/truststore.p12" "$OUT/host.crt"
keytool -genkeypair -alias host -keyalg RSA -keysize 2048 -validity 36500 -storetype PKCS12 \
  -keystore "$OUT/tls-server.p12" -storepass changeit -keypass changeit -dname "CN=host stand-ins" \
  -ext "SAN=dns:cognito-idp.us-east-1.amazonaws.com,dns:cognito-identity.us-east-1.amazonaws.com,dns:*.iot.us-east-1.amazonaws.com,dns:localhost,ip:127.0.0.1"
keytool -exportcert -alias host -keystore "$OUT/tls-server.p12" -storepass changeit -rfc -file "$OUT/host.crt"
keytool -importcert -noprompt -alias host -file "$OUT/host.crt" -storetype PKCS12 -keystore "$OUT/truststore.p12" -storepass changeit
rm -f "$OUT/host.crt"
