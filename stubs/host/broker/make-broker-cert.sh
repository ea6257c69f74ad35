#!/bin/sh
# Stand-in of the AWS IoT broker (stubs/host/broker): makes its self-signed TLS certificate, once per output folder
# (again when this script is newer).
#  $1/server.p12     : key + certificate of the TLS front (alias "broker", password "changeit")
#  $1/truststore.p12 : that certificate alone, the JVM's trust store (-Djavax.net.ssl.trustStore=...)
# The certificate names the AWS-shaped endpoint names that the hosts file (src/test/resources/iot/hosts) maps to 127.0.0.1,
# and the Cognito host names (mapped to 127.0.0.2; the hosted UI's web domain too), which the Cognito stand-in (stubs/host/cognito) serves with the same key.
set -e
OUT=$1
[ -f "$OUT/truststore.p12" ] && [ "$OUT/server.p12" -nt "$0" ] && exit 0
mkdir -p "$OUT"; rm -f "$OUT/server.p12" "$OUT/truststore.p12" "$OUT/broker.crt"
keytool -genkeypair -alias broker -keyalg RSA -keysize 2048 -validity 36500 -storetype PKCS12 \
  -keystore "$OUT/server.p12" -storepass changeit -keypass changeit \
  -dname "CN=a1b2c3d4e5f6g7-ats.iot.us-east-1.amazonaws.com" \
  -ext "SAN=dns:a1b2c3d4e5f6g7-ats.iot.us-east-1.amazonaws.com,dns:*.iot.us-east-1.amazonaws.com,dns:cognito-idp.us-east-1.amazonaws.com,dns:cognito-identity.us-east-1.amazonaws.com,dns:iotcore-local.auth.us-east-1.amazoncognito.com,dns:localhost,ip:127.0.0.1"
keytool -exportcert -alias broker -keystore "$OUT/server.p12" -storepass changeit -rfc -file "$OUT/broker.crt"
keytool -importcert -noprompt -alias broker -file "$OUT/broker.crt" -storetype PKCS12 \
  -keystore "$OUT/truststore.p12" -storepass changeit
