/*
 * native-lib: the native half of com.velrobex.www.dkiotsdk.jni.IoTCoreSmartHomeJNI.
 *
 * DecimalStrToMACAddr: the decimal number after the underscore of a thing name is the device's
 * 48-bit MAC address; it comes back as 12 upper-case hex digits without colons, the form the SDK
 * uses for MAC addresses (DKByteUtility.byteToHexMacAddressString). Anything that is not a decimal
 * number of at most 48 bits gives an empty string.
 *
 * BLEEncrypt: AES-128 in ECB mode without padding over srcLen bytes (the 64-byte Thread parameter
 * block), keyed with the first 16 bytes of the seed written to the device. Returns the number of
 * bytes written to dst, or -1 when srcLen is not a positive multiple of 16, an array is too short
 * or the seed is shorter than 16 bytes.
 */
#include <jni.h>
#include <stdint.h>
#include <string.h>

/* ---- AES-128 (FIPS-197), encryption only ---- */

static uint8_t sbox[256];
static int sbox_ready = 0;

static uint8_t xtime(uint8_t x) { return (uint8_t)((x << 1) ^ ((x & 0x80) ? 0x1b : 0)); }

static uint8_t gmul(uint8_t a, uint8_t b) {
    uint8_t p = 0;
    while (b) {
        if (b & 1) p ^= a;
        a = xtime(a);
        b >>= 1;
    }
    return p;
}

static uint8_t rotl8(uint8_t x, int s) { return (uint8_t)((x << s) | (x >> (8 - s))); }

/* S-box = affine transform of the multiplicative inverse in GF(2^8). */
static void init_sbox(void) {
    if (sbox_ready) return;
    for (int x = 0; x < 256; x++) {
        uint8_t inv = 0;
        if (x) {
            for (int y = 1; y < 256; y++) {
                if (gmul((uint8_t)x, (uint8_t)y) == 1) { inv = (uint8_t)y; break; }
            }
        }
        sbox[x] = (uint8_t)(inv ^ rotl8(inv, 1) ^ rotl8(inv, 2) ^ rotl8(inv, 3) ^ rotl8(inv, 4) ^ 0x63);
    }
    sbox_ready = 1;
}

/* 11 round keys of 16 bytes. */
static void expand_key(const uint8_t key[16], uint8_t rk[176]) {
    uint8_t rcon = 1;
    memcpy(rk, key, 16);
    for (int i = 16; i < 176; i += 4) {
        uint8_t t[4] = { rk[i - 4], rk[i - 3], rk[i - 2], rk[i - 1] };
        if (i % 16 == 0) {
            uint8_t t0 = t[0];
            t[0] = (uint8_t)(sbox[t[1]] ^ rcon);
            t[1] = sbox[t[2]];
            t[2] = sbox[t[3]];
            t[3] = sbox[t0];
            rcon = xtime(rcon);
        }
        for (int j = 0; j < 4; j++) rk[i + j] = (uint8_t)(rk[i - 16 + j] ^ t[j]);
    }
}

/* state is column-major: byte r + 4c is row r, column c. */
static void encrypt_block(const uint8_t rk[176], const uint8_t in[16], uint8_t out[16]) {
    uint8_t s[16], t[16];
    for (int i = 0; i < 16; i++) s[i] = (uint8_t)(in[i] ^ rk[i]);
    for (int round = 1; round <= 10; round++) {
        /* SubBytes + ShiftRows */
        for (int c = 0; c < 4; c++)
            for (int r = 0; r < 4; r++)
                t[r + 4 * c] = sbox[s[r + 4 * ((c + r) % 4)]];
        /* MixColumns, except in the last round */
        if (round < 10) {
            for (int c = 0; c < 4; c++) {
                uint8_t *col = t + 4 * c;
                uint8_t a0 = col[0], a1 = col[1], a2 = col[2], a3 = col[3];
                col[0] = (uint8_t)(xtime(a0) ^ xtime(a1) ^ a1 ^ a2 ^ a3);
                col[1] = (uint8_t)(a0 ^ xtime(a1) ^ xtime(a2) ^ a2 ^ a3);
                col[2] = (uint8_t)(a0 ^ a1 ^ xtime(a2) ^ xtime(a3) ^ a3);
                col[3] = (uint8_t)(xtime(a0) ^ a0 ^ a1 ^ a2 ^ xtime(a3));
            }
        }
        for (int i = 0; i < 16; i++) s[i] = (uint8_t)(t[i] ^ rk[16 * round + i]);
    }
    memcpy(out, s, 16);
}

/* ---- JNI ---- */

JNIEXPORT jstring JNICALL
Java_com_velrobex_www_dkiotsdk_jni_IoTCoreSmartHomeJNI_DecimalStrToMACAddr(JNIEnv *env, jobject thiz, jcharArray decimalMAC) {
    (void)thiz;
    char out[13] = "";
    jsize n = decimalMAC ? (*env)->GetArrayLength(env, decimalMAC) : 0;
    jchar *chars = n > 0 ? (*env)->GetCharArrayElements(env, decimalMAC, NULL) : NULL;
    uint64_t value = 0;
    int ok = chars != NULL;
    for (jsize i = 0; ok && i < n; i++) {
        if (chars[i] < '0' || chars[i] > '9') { ok = 0; break; }
        value = value * 10 + (uint64_t)(chars[i] - '0');
        if (value > 0xFFFFFFFFFFFFULL) ok = 0;
    }
    if (chars) (*env)->ReleaseCharArrayElements(env, decimalMAC, chars, JNI_ABORT);
    if (ok) {
        static const char hex[] = "0123456789ABCDEF";
        for (int i = 11; i >= 0; i--) {
            out[i] = hex[value & 0xF];
            value >>= 4;
        }
        out[12] = '\0';
    }
    return (*env)->NewStringUTF(env, out);
}

JNIEXPORT jint JNICALL
Java_com_velrobex_www_dkiotsdk_jni_IoTCoreSmartHomeJNI_BLEEncrypt(JNIEnv *env, jobject thiz, jbyteArray dst, jbyteArray src,
                                                                jint srcLen, jbyteArray seedFromUI) {
    (void)thiz;
    if (dst == NULL || src == NULL || seedFromUI == NULL || srcLen <= 0 || srcLen % 16 != 0
        || (*env)->GetArrayLength(env, src) < srcLen || (*env)->GetArrayLength(env, dst) < srcLen
        || (*env)->GetArrayLength(env, seedFromUI) < 16) {
        return -1;
    }
    uint8_t key[16], rk[176], block[16];
    (*env)->GetByteArrayRegion(env, seedFromUI, 0, 16, (jbyte *)key);
    init_sbox();
    expand_key(key, rk);
    for (jint off = 0; off < srcLen; off += 16) {
        (*env)->GetByteArrayRegion(env, src, off, 16, (jbyte *)block);
        encrypt_block(rk, block, block);
        (*env)->SetByteArrayRegion(env, dst, off, 16, (const jbyte *)block);
    }
    return srcLen;
}
