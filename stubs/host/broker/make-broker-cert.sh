#!/bin/sh
# Stand-in of the AWS IoT broker (stubs/host/broker): makes its self-signed TLS certificate, once per output folder.
#  $1/server.p12     : key + certificate of the TLS front (alias "broker", password "changeit")
#  $1/truststore.p12 : that certificate alone, the JVM's trust store (-Djavax.net.ssl.trustStore=...)
# The certificate names the AWS-shaped endpoint names that the hosts file (src/test/resources/iot/hosts) maps to 127.0.0.1.
set -e
OUT=$1
[ -f "$OUT/truststore.p12" ] && [ -f "$OUT/server.p12" ] && exit 0
mkdir -p "$OUT"; rm -f "$OUT/server.p12" "$OUT/truststore.p12" "$OUT/broker.crt"
keytool -genkeypair -alias broker -keyalg RSA -keysize 2048 -validity 36500 -storetype PKCS12 \
  -keystore "$OUT/server.p12" -storepass changeit -keypass changeit \
  -dname "CN=a1b2c3d4e5f6g7-ats.iot.us-east-1.amazonaws.com" \
  -ext "SAN=dns:a1b2c3d4e5f6g7-ats.iot.us-east-1.amazonaws.com,dns:*.iot.us-east-1.amazonaws.com,dns:localhost,ip:127.0.0.1"
keytool -exportcert -alias broker -keystore "$OUT/server.p12" -storepass changeit -rfc -file "$OUT/broker.crt"
keytool -importcert -noprompt -alias broker -file "$OUT/broker.crt" -storetype PKCS12 \
  -keystore "$OUT/truststore.p12" -storepass changeit
