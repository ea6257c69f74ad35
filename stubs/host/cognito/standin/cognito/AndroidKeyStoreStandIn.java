/*
 * An in-memory JCA provider: one static map from alias to key is filled by the two key generators
 * whenever their spec carries an alias, and read by the key store service, so entries last only as
 * long as the class stays loaded.
 */
package standin.cognito;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.crypto.KeyGenerator;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

/**
 * Stand-in for the device's "AndroidKeyStore" JCA provider (host side: tests and the start driver), which
 * Robolectric does not have. Amplify's Cognito plugin keeps its credentials in EncryptedSharedPreferences, whose
 * master key is generated in and read from "AndroidKeyStore": here an in-memory key store whose AES and HmacSHA256
 * key generators take the KeyGenParameterSpec and keep the key under its alias. Keys are plain JDK secret keys, so
 * the JDK's ciphers use them. The runs register it through their JVM options (-Djava.security.properties=
 * src/test/resources/cognito/java.security), so that it is there before any Application starts Amplify.
 */
public final class AndroidKeyStoreStandIn extends Provider {
    static final Map<String, Key> KEYS = new ConcurrentHashMap<>();

    public AndroidKeyStoreStandIn() {
        super("AndroidKeyStore", "1.0", "in-memory stand-in of the Android key store");
        putService(new Service(this, "KeyStore", "AndroidKeyStore", Store.class.getName(), null, null));
        putService(new Service(this, "KeyGenerator", "AES", AesGenerator.class.getName(), null, null));
        putService(new Service(this, "KeyGenerator", "HmacSHA256", HmacGenerator.class.getName(), null, null));
    }

    public static final class Store extends KeyStoreSpi {
        @Override public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
        @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
        @Override public Certificate engineGetCertificate(String alias) { return null; }
        /**
         * Android's key store reports when the entry was made; here any present alias reports the
         * moment of the call.
         */
        @Override public Date engineGetCreationDate(String alias) { return KEYS.containsKey(alias) ? new Date() : null; }
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { KEYS.put(alias, key); }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { throw new UnsupportedOperationException(); }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) { throw new UnsupportedOperationException(); }
        @Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
        @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
        @Override public int engineSize() { return KEYS.size(); }
        @Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        @Override public void engineStore(OutputStream stream, char[] password) { }
        @Override public void engineLoad(InputStream stream, char[] password) { }
    }

    /** Reads alias and key size from android.security.keystore.KeyGenParameterSpec (by reflection: no tie to android.jar). */
    abstract static class Generator extends KeyGeneratorSpi {
        private final String algorithm;
        private final int defaultSize;
        private String alias;
        private int size;
        private SecureRandom random;

        Generator(String algorithm, int defaultSize) {
            this.algorithm = algorithm;
            this.defaultSize = defaultSize;
            this.size = defaultSize;
        }

        @Override protected void engineInit(SecureRandom random) { this.random = random; }

        @Override protected void engineInit(int keySize, SecureRandom random) {
            this.size = keySize;
            this.random = random;
        }

        /**
         * Only alias and key size are read: purposes, block modes and the other limits Android
         * enforces on the key are ignored, and the key stays extractable.
         */
        @Override protected void engineInit(AlgorithmParameterSpec spec, SecureRandom random) {
            try {
                alias = (String) spec.getClass().getMethod("getKeystoreAlias").invoke(spec);
                int specSize = (Integer) spec.getClass().getMethod("getKeySize").invoke(spec);
                size = specSize > 0 ? specSize : defaultSize;
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("expected a KeyGenParameterSpec, got " + spec, e);
            }
            this.random = random;
        }

        @Override protected SecretKey engineGenerateKey() {
            try {
                KeyGenerator generator = KeyGenerator.getInstance(algorithm, "SunJCE");
                if (random != null) {
                    generator.init(size, random);
                } else {
                    generator.init(size);
                }
                SecretKey key = generator.generateKey();
                if (alias != null) {
                    KEYS.put(alias, key);
                }
                return key;
            } catch (java.security.GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static final class AesGenerator extends Generator {
        public AesGenerator() { super("AES", 256); }
    }

    public static final class HmacGenerator extends Generator {
        public HmacGenerator() { super("HmacSHA256", 256); }
    }
}
