#!/bin/sh
# Makes the stand-in store server's self-signed TLS certificate (keytool only), for store.example, appstore.example,
# shop.example and localhost. Committed results beside this script (binary, password changeit):
#   server.p12      key + certificate, read by ../StoreServer.java
#   truststore.p12  the certificate alone, trusted by the test JVM (pom.xml surefire argLine:
#                   -Djavax.net.ssl.trustStore=stubs/store-server/tls/truststore.p12 -Djavax.net.ssl.trustStorePassword=changeit)
# Rerun to renew (valid 20 years); everyone then trusts the new one after a rebuild.
set -e
cd "$(dirname "$0")"
rm -f server.p12 truststore.p12
keytool -genkeypair -alias store-stub -keyalg EC -groupname secp256r1 -validity 7300 -dname "CN=store.example" \
  -ext "SAN=dns:store.example,dns:appstore.example,dns:shop.example,dns:localhost,ip:127.0.0.1" \
  -keystore server.p12 -storetype PKCS12 -storepass changeit -keypass changeit
keytool -exportcert -alias store-stub -keystore server.p12 -storepass changeit |
  keytool -importcert -noprompt -alias store-stub -keystore truststore.p12 -storetype PKCS12 -storepass changeit
