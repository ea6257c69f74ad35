/*
 * One HttpsServer handles every request: the confirmation link and the two OAuth paths are routed
 * by path, and all else by the action after the dot in X-Amz-Target. Each CognitoException becomes
 * a 400 reply carrying its type. The per-instance maps tie access tokens, refresh tokens, SRP
 * secret blocks and authorization codes back to accounts, so deleting an account or signing it out
 * reaches the tokens it holds.
 */
package standin.cognito;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for Amazon Cognito (host side: tests and the start driver), not part of the app.
 *
 * Answers the user-pool and identity-pool JSON actions that Amplify's Cognito plugin sends for the pools named in
 * the app's Amplify configuration: sign-up, confirm sign-up, resend code, sign-in (USER_PASSWORD_AUTH, or
 * USER_SRP_AUTH with its PASSWORD_VERIFIER challenge), refresh, get/update user attributes, change password,
 * revoke/global sign-out, and the identity id and temporary AWS credentials. Accounts and tokens live in memory.
 * Instead of mailing the confirmation link it prints it; a GET on the link confirms the account.
 * The hosted UI's sign-in with Google (the configuration's "OAuth", whose web domain resolves here too):
 * /oauth2/authorize stands for Google's page where the person picks their Google account (the run's browser adds it
 * as the parameter google_account) and redirects to the app's redirect URI with a code tied to the PKCE challenge and
 * state; /oauth2/token takes code, verifier and client and gives the tokens of that Google user, a user of the pool
 * (Google_ID, created the first time), which the identity pool accepts as the others.
 *
 * Amplify always calls https://cognito-idp.REGION.amazonaws.com and https://cognito-identity.REGION.amazonaws.com
 * on port 443: the run's hosts file (-Djdk.net.hosts.file, src/test/resources/iot/hosts) maps both names to a
 * loopback address, the server binds there, and serves the key that the build makes for the host stand-ins
 * (stubs/host/broker/make-broker-cert.sh: iot/server.p12), whose certificate is the run's trust store.
 */
public final class CognitoStandIn {
    private static final String SERVER_KEY = "/iot/server.p12";
    private static final char[] SERVER_KEY_PASSWORD = "changeit".toCharArray();
    private static final long TOKEN_SECONDS = 3600;

    private static final String SERVING = "standin.cognito.serving";
    private static CognitoStandIn running;

    private final String region;
    private final String userPoolId;
    private final String clientId;
    private final String identityPoolId;
    private final String issuer;
    private final String userPoolHost;
    private final String signInRedirectUri;   // the hosted UI's (OAuth) callback URL, or null
    private final HttpsServer server;
    private final PrivateKey signingKey;
    private final SecureRandom random = new SecureRandom();

    private final Map<String, Account> accounts = new ConcurrentHashMap<>();           // username -> account
    private final Map<String, Session> accessTokens = new ConcurrentHashMap<>();       // access token -> session
    private final Map<String, Session> refreshTokens = new ConcurrentHashMap<>();      // refresh token -> session
    private final Map<String, String> identities = new ConcurrentHashMap<>();          // user sub -> identity id
    private final Map<String, SrpExchange> srpExchanges = new ConcurrentHashMap<>();   // secret block -> exchange
    private final Map<String, String[]> authorizationCodes = new ConcurrentHashMap<>(); // code -> username, PKCE challenge, redirect URI

    private static final class Account {
        final String username;
        final String sub = UUID.randomUUID().toString();
        final Map<String, String> attributes = new LinkedHashMap<>();
        String password;
        String code;
        boolean confirmed;

        Account(String username, String password) {
            this.username = username;
            this.password = password;
        }
    }

    private static final class Session {
        final Account account;
        final long expiry;
        volatile boolean revoked;

        Session(Account account, long expiry) {
            this.account = account;
            this.expiry = expiry;
        }
    }

    private static final class SrpExchange {
        final Account account;
        final BigInteger clientPublic, serverPublic, serverPrivate, verifier;

        SrpExchange(Account account, BigInteger clientPublic, BigInteger serverPublic, BigInteger serverPrivate, BigInteger verifier) {
            this.account = account;
            this.clientPublic = clientPublic;
            this.serverPublic = serverPublic;
            this.serverPrivate = serverPrivate;
            this.verifier = verifier;
        }
    }

    private static final class CognitoException extends Exception {
        final String type;

        CognitoException(String type, String message) {
            super(message);
            this.type = type;
        }
    }

    /**
     * Starts the stand-in for the pools that the given Amplify configuration names, once per JVM: a later call, also
     * from another class loader (another Robolectric sandbox), finds it serving. It serves until the JVM ends.
     */
    public static synchronized void start(String amplifyConfigJson) throws Exception {
        if (running == null && System.getProperty(SERVING) == null) {
            running = new CognitoStandIn(amplifyConfigJson);
            System.setProperty(SERVING, running.server.getAddress().toString());
        }
    }

    /**
     * The cloud behind the app shares this user pool (its stand-in runs in the same JVM and calls here): the attributes
     * of the account whose e-mail address is {@code email} ("email_verified" is "true" once it is confirmed), or null.
     */
    public static synchronized Map<String, String> userWithEmail(String email) {
        if (running == null) {
            return null;
        }
        for (Account account : running.accounts.values()) {
            if (email.equalsIgnoreCase(account.attributes.get("email"))) {
                return new HashMap<>(account.attributes);
            }
        }
        return null;
    }

    /** The cloud deletes a user from the pool (its DeleteUser): the account's tokens stop working and signing in is refused. */
    public static synchronized void deleteUser(String username) {
        Account account = running == null ? null : running.accounts.remove(username);
        if (account != null) {
            for (Session session : running.accessTokens.values()) {
                if (session.account == account) {
                    session.revoked = true;
                }
            }
            running.refreshTokens.values().removeIf(session -> session.account == account);
        }
    }

    private CognitoStandIn(String amplifyConfigJson) throws Exception {
        JsonObject plugin = JsonParser.parseString(amplifyConfigJson).getAsJsonObject()
            .getAsJsonObject("auth").getAsJsonObject("plugins").getAsJsonObject("awsCognitoAuthPlugin");
        JsonObject userPool = plugin.getAsJsonObject("CognitoUserPool").getAsJsonObject("Default");
        JsonObject identityPool = plugin.getAsJsonObject("CredentialsProvider").getAsJsonObject("CognitoIdentity")
            .getAsJsonObject("Default");
        region = userPool.get("Region").getAsString();
        userPoolId = userPool.get("PoolId").getAsString();
        clientId = userPool.get("AppClientId").getAsString();
        identityPoolId = identityPool.get("PoolId").getAsString();
        userPoolHost = userPool.has("Endpoint") ? userPool.get("Endpoint").getAsString() : "cognito-idp." + region + ".amazonaws.com";
        issuer = "https://cognito-idp." + region + ".amazonaws.com/" + userPoolId;
        JsonObject auth = plugin.has("Auth") ? plugin.getAsJsonObject("Auth").getAsJsonObject("Default") : new JsonObject();
        signInRedirectUri = auth.has("OAuth") ? auth.getAsJsonObject("OAuth").get("SignInRedirectURI").getAsString() : null;

        InetAddress address = InetAddress.getByName(userPoolHost);
        InetAddress identityAddress = InetAddress.getByName("cognito-identity." + identityPool.get("Region").getAsString() + ".amazonaws.com");
        if (!address.isLoopbackAddress() || !address.equals(identityAddress)) {
            throw new IllegalStateException("the hosts file must map " + userPoolHost + " and the identity host to one loopback address, got "
                + address + " and " + identityAddress);
        }

        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = CognitoStandIn.class.getResourceAsStream(SERVER_KEY)) {
            keys.load(in, SERVER_KEY_PASSWORD);
        }
        signingKey = (PrivateKey) keys.getKey(keys.aliases().nextElement(), SERVER_KEY_PASSWORD);
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, SERVER_KEY_PASSWORD);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);

        server = HttpsServer.create(new InetSocketAddress(address, 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "cognito-stand-in");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::handle);
        server.start();
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange exchange) throws IOException {
        if ("GET".equals(exchange.getRequestMethod()) && exchange.getRequestURI().getPath().equals("/confirmUser")) {
            confirmLink(exchange);
            return;
        }
        if (exchange.getRequestURI().getPath().equals("/oauth2/authorize")) {
            authorize(exchange, form(exchange.getRequestURI().getRawQuery()));
            return;
        }
        if (exchange.getRequestURI().getPath().equals("/oauth2/token")) {
            token(exchange, form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            return;
        }
        // Any other path falls through to the action dispatch, including the issuer's
        // /.well-known/jwks.json where Cognito publishes its token keys. Lacking X-Amz-Target,
        // such a request gets UnknownOperationException, so the signing key is published nowhere.
        String target = exchange.getRequestHeaders().getFirst("X-Amz-Target");
        String action = target == null ? "" : target.substring(target.indexOf('.') + 1);
        int status = 200;
        JsonObject answer;
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            answer = dispatch(action, body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject());
        } catch (CognitoException e) {
            status = 400;
            answer = new JsonObject();
            answer.addProperty("__type", e.type);
            answer.addProperty("message", e.getMessage());
            exchange.getResponseHeaders().add("x-amzn-ErrorType", e.type);
        }
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/x-amz-json-1.1");
        exchange.getResponseHeaders().add("x-amzn-RequestId", UUID.randomUUID().toString());
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonObject dispatch(String action, JsonObject request) throws CognitoException {
        switch (action) {
            case "SignUp": return signUp(request);
            case "ConfirmSignUp": return confirmSignUp(request);
            case "ResendConfirmationCode": return resendConfirmationCode(request);
            case "InitiateAuth": return initiateAuth(request);
            case "RespondToAuthChallenge": return respondToAuthChallenge(request);
            case "GetUser": return getUser(request);
            case "UpdateUserAttributes": return updateUserAttributes(request);
            case "ChangePassword": return changePassword(request);
            case "RevokeToken": return revokeToken(request);
            case "GlobalSignOut": return globalSignOut(request);
            case "GetId": return getId(request);
            case "GetCredentialsForIdentity": return getCredentialsForIdentity(request);
            default: throw new CognitoException("UnknownOperationException", "Unknown operation " + action);
        }
    }

    // ---------------------------------------------------------------- sign-up and confirmation

    private JsonObject signUp(JsonObject request) throws CognitoException {
        // Unlike Cognito, no password policy or attribute schema is checked here.
        checkClient(request);
        String username = string(request, "Username");
        Account account = new Account(username, string(request, "Password"));
        for (JsonElement attribute : array(request, "UserAttributes")) {
            JsonObject a = attribute.getAsJsonObject();
            account.attributes.put(a.get("Name").getAsString(), a.get("Value").getAsString());
        }
        if (accounts.putIfAbsent(username, account) != null) {
            throw new CognitoException("UsernameExistsException", "An account with the given email already exists.");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("UserConfirmed", false);
        answer.addProperty("UserSub", account.sub);
        answer.add("CodeDeliveryDetails", sendCode(account));
        return answer;
    }

    /** Makes a new code and "mails" the link that confirms the account with it: it is printed. */
    private JsonObject sendCode(Account account) {
        // A code stays valid until a new one replaces it, whereas Cognito's confirmation codes
        // expire.
        account.code = String.format("%06d", random.nextInt(1_000_000));
        String email = account.attributes.getOrDefault("email", account.username);
        String link = "https://" + userPoolHost + "/confirmUser?client_id=" + encode(clientId) + "&user_name="
            + encode(account.username) + "&confirmation_code=" + account.code;
        System.out.println("Cognito stand-in: mail to " + email + ": confirm your account: " + link);
        JsonObject delivery = new JsonObject();
        delivery.addProperty("AttributeName", "email");
        delivery.addProperty("DeliveryMedium", "EMAIL");
        int at = email.indexOf('@');
        delivery.addProperty("Destination", at > 0 ? email.charAt(0) + "***" + email.substring(at) : "***");
        return delivery;
    }

    private void confirm(String username, String code) throws CognitoException {
        Account account = account(username);
        if (account.confirmed) {
            throw new CognitoException("NotAuthorizedException", "User cannot be confirmed. Current status is CONFIRMED");
        }
        if (!account.code.equals(code)) {
            throw new CognitoException("CodeMismatchException", "Invalid verification code provided, please try again.");
        }
        account.confirmed = true;
        account.attributes.put("email_verified", "true");
    }

    private JsonObject confirmSignUp(JsonObject request) throws CognitoException {
        checkClient(request);
        confirm(string(request, "Username"), string(request, "ConfirmationCode"));
        return new JsonObject();
    }

    private void confirmLink(HttpExchange exchange) throws IOException {
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        int status = 200;
        String page = "Your registration has been confirmed!";
        try {
            if (!clientId.equals(query.get("client_id"))) {
                throw new CognitoException("ResourceNotFoundException", "User pool client does not exist.");
            }
            confirm(query.get("user_name"), query.get("confirmation_code"));
        } catch (CognitoException e) {
            status = 400;
            page = e.getMessage();
        }
        reply(exchange, status, "text/plain; charset=utf-8", page);
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> query = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static void reply(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] out = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    // ---------------------------------------------------------------- hosted UI: sign-in with Google

    /** Google's account page: the person's account (google_account) signs in; the app gets a code for it. */
    private void authorize(HttpExchange exchange, Map<String, String> query) throws IOException {
        String redirect = query.get("redirect_uri");
        if (!clientId.equals(query.get("client_id")) || redirect == null || !redirect.equals(signInRedirectUri)
            || !"code".equals(query.get("response_type")) || !"S256".equals(query.get("code_challenge_method"))
            || !"Google".equals(query.get("identity_provider"))) {
            reply(exchange, 400, "text/plain; charset=utf-8", "invalid_request");
            return;
        }
        String email = query.get("google_account");
        if (email == null) {
            reply(exchange, 200, "text/plain; charset=utf-8", "Sign in with Google: choose an account");
            return;
        }
        String googleId = sha256(email.toLowerCase().getBytes(StandardCharsets.UTF_8)).toString().substring(0, 21);
        Account account = accounts.computeIfAbsent("Google_" + googleId, username -> {
            Account federated = new Account(username, UUID.randomUUID().toString());   // no password signs it in
            federated.confirmed = true;
            federated.attributes.put("email", email);
            federated.attributes.put("identities", "[{\"userId\":\"" + googleId + "\",\"providerName\":\"Google\",\"providerType\":\"Google\","
                + "\"issuer\":null,\"primary\":true,\"dateCreated\":" + System.currentTimeMillis() + "}]");
            return federated;
        });
        // Codes never expire here, whereas Cognito's are short-lived; each is still single-use,
        // since token removes it.
        String code = UUID.randomUUID().toString();
        authorizationCodes.put(code, new String[] {account.username, query.get("code_challenge"), redirect});
        exchange.getResponseHeaders().add("Location", redirect + "?code=" + code + "&state=" + encode(query.getOrDefault("state", "")));
        exchange.sendResponseHeaders(302, -1);
    }

    /** The app trades its code for the user's tokens, proving with its PKCE verifier that it started the sign-in. */
    private void token(HttpExchange exchange, Map<String, String> form) throws IOException {
        // Only the authorization_code grant is served. Cognito's token endpoint also takes
        // grant_type refresh_token, which here, with a matching client, gets invalid_grant.
        String[] grant = authorizationCodes.remove(form.getOrDefault("code", ""));
        String verifier = form.getOrDefault("code_verifier", "");
        JsonObject answer = new JsonObject();
        if (!clientId.equals(form.get("client_id"))) {
            answer.addProperty("error", "invalid_client");
        } else if (grant == null || !"authorization_code".equals(form.get("grant_type")) || !grant[2].equals(form.get("redirect_uri"))
            || !grant[1].equals(Base64.getUrlEncoder().withoutPadding().encodeToString(digest(verifier.getBytes(StandardCharsets.US_ASCII))))
            || !accounts.containsKey(grant[0])) {
            answer.addProperty("error", "invalid_grant");
        } else {
            JsonObject tokens = tokens(accounts.get(grant[0]), true);
            answer.addProperty("id_token", tokens.get("IdToken").getAsString());
            answer.addProperty("access_token", tokens.get("AccessToken").getAsString());
            answer.addProperty("refresh_token", tokens.get("RefreshToken").getAsString());
            answer.addProperty("expires_in", TOKEN_SECONDS);
            answer.addProperty("token_type", "Bearer");
        }
        reply(exchange, answer.has("error") ? 400 : 200, "application/json", answer.toString());
    }

    private JsonObject resendConfirmationCode(JsonObject request) throws CognitoException {
        checkClient(request);
        Account account = account(string(request, "Username"));
        if (account.confirmed) {
            throw new CognitoException("InvalidParameterException", "User is already confirmed.");
        }
        JsonObject answer = new JsonObject();
        answer.add("CodeDeliveryDetails", sendCode(account));
        return answer;
    }

    // ---------------------------------------------------------------- sign-in

    private JsonObject initiateAuth(JsonObject request) throws CognitoException {
        checkClient(request);
        JsonObject parameters = request.has("AuthParameters") ? request.getAsJsonObject("AuthParameters") : new JsonObject();
        String flow = string(request, "AuthFlow");
        switch (flow) {
            case "USER_PASSWORD_AUTH": {
                Account account = accounts.get(string(parameters, "USERNAME"));
                if (account == null || !account.password.equals(string(parameters, "PASSWORD"))) {
                    throw new CognitoException("NotAuthorizedException", "Incorrect username or password.");
                }
                return authenticated(account);
            }
            case "USER_SRP_AUTH": {
                // Cognito's SRP-6a: 3072-bit group, g = 2, SHA-256; the client proves the password in
                // RespondToAuthChallenge (PASSWORD_VERIFIER).
                Account account = accounts.get(string(parameters, "USERNAME"));
                if (account == null) {
                    throw new CognitoException("NotAuthorizedException", "Incorrect username or password.");
                }
                BigInteger clientPublic = new BigInteger(string(parameters, "SRP_A"), 16);
                if (clientPublic.mod(SRP_N).signum() == 0) {
                    throw new CognitoException("InvalidParameterException", "SRP_A is 0 mod N");
                }
                BigInteger salt = new BigInteger(1, randomBytes(16));
                BigInteger verifier = SRP_G.modPow(srpX(salt, account.username, account.password), SRP_N);
                BigInteger serverPrivate = new BigInteger(1, randomBytes(32));
                BigInteger serverPublic = SRP_K.multiply(verifier).add(SRP_G.modPow(serverPrivate, SRP_N)).mod(SRP_N);
                String secretBlock = Base64.getEncoder().encodeToString(randomBytes(64));
                srpExchanges.put(secretBlock, new SrpExchange(account, clientPublic, serverPublic, serverPrivate, verifier));
                JsonObject challenge = new JsonObject();
                challenge.addProperty("SALT", salt.toString(16));
                challenge.addProperty("SECRET_BLOCK", secretBlock);
                challenge.addProperty("SRP_B", serverPublic.toString(16));
                challenge.addProperty("USERNAME", account.username);
                challenge.addProperty("USER_ID_FOR_SRP", account.username);
                JsonObject answer = new JsonObject();
                answer.addProperty("ChallengeName", "PASSWORD_VERIFIER");
                answer.add("ChallengeParameters", challenge);
                return answer;
            }
            case "REFRESH_TOKEN_AUTH":
            case "REFRESH_TOKEN": {
                // A refresh token here has no lifetime of its own: it works until it is revoked,
                // its user signs out globally or its user is deleted.
                Session refresh = refreshTokens.get(string(parameters, "REFRESH_TOKEN"));
                if (refresh == null || refresh.revoked) {
                    throw new CognitoException("NotAuthorizedException", "Invalid Refresh Token");
                }
                JsonObject answer = new JsonObject();
                answer.add("ChallengeParameters", new JsonObject());
                answer.add("AuthenticationResult", tokens(refresh.account, false));
                return answer;
            }
            default:
                throw new CognitoException("InvalidParameterException", "Unsupported AuthFlow " + flow);
        }
    }

    private JsonObject respondToAuthChallenge(JsonObject request) throws CognitoException {
        checkClient(request);
        if (!"PASSWORD_VERIFIER".equals(string(request, "ChallengeName"))) {
            throw new CognitoException("InvalidParameterException", "Unsupported challenge " + string(request, "ChallengeName"));
        }
        JsonObject responses = request.getAsJsonObject("ChallengeResponses");
        String secretBlock = string(responses, "PASSWORD_CLAIM_SECRET_BLOCK");
        SrpExchange srp = srpExchanges.remove(secretBlock);
        if (srp == null) {
            throw new CognitoException("NotAuthorizedException", "Incorrect username or password.");
        }
        try {
            BigInteger u = sha256(srp.clientPublic.toByteArray(), srp.serverPublic.toByteArray());
            BigInteger secret = srp.clientPublic.multiply(srp.verifier.modPow(u, SRP_N)).modPow(srp.serverPrivate, SRP_N);
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(hkdf(secret.toByteArray(), u.toByteArray()), "HmacSHA256"));
            mac.update(poolName().getBytes(StandardCharsets.UTF_8));
            mac.update(srp.account.username.getBytes(StandardCharsets.UTF_8));
            mac.update(Base64.getDecoder().decode(secretBlock));
            byte[] expected = mac.doFinal(string(responses, "TIMESTAMP").getBytes(StandardCharsets.UTF_8));
            byte[] claimed = Base64.getMimeDecoder().decode(string(responses, "PASSWORD_CLAIM_SIGNATURE"));
            if (!MessageDigest.isEqual(expected, claimed)) {
                throw new CognitoException("NotAuthorizedException", "Incorrect username or password.");
            }
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        return authenticated(srp.account);
    }

    /** The password was right: an unconfirmed account is refused, a confirmed one gets its tokens. */
    private JsonObject authenticated(Account account) throws CognitoException {
        if (!account.confirmed) {
            throw new CognitoException("UserNotConfirmedException", "User is not confirmed.");
        }
        JsonObject answer = new JsonObject();
        answer.add("ChallengeParameters", new JsonObject());
        answer.add("AuthenticationResult", tokens(account, true));
        return answer;
    }

    private JsonObject tokens(Account account, boolean withRefreshToken) {
        long now = System.currentTimeMillis() / 1000;
        long expiry = now + TOKEN_SECONDS;
        String originJti = UUID.randomUUID().toString();   // ties the tokens to their sign-in (RevokeToken needs it)
        JsonObject access = new JsonObject();
        access.addProperty("sub", account.sub);
        access.addProperty("iss", issuer);
        access.addProperty("client_id", clientId);
        access.addProperty("origin_jti", originJti);
        access.addProperty("token_use", "access");
        access.addProperty("scope", "aws.cognito.signin.user.admin");
        access.addProperty("auth_time", now);
        access.addProperty("exp", expiry);
        access.addProperty("iat", now);
        access.addProperty("jti", UUID.randomUUID().toString());
        access.addProperty("username", account.username);
        JsonObject id = new JsonObject();
        id.addProperty("sub", account.sub);
        id.addProperty("iss", issuer);
        id.addProperty("aud", clientId);
        id.addProperty("origin_jti", originJti);
        id.addProperty("cognito:username", account.username);
        id.addProperty("token_use", "id");
        id.addProperty("auth_time", now);
        id.addProperty("exp", expiry);
        id.addProperty("iat", now);
        for (Map.Entry<String, String> attribute : account.attributes.entrySet()) {
            // a federated user's "identities" is a JSON array in the id token
            id.add(attribute.getKey(), attribute.getKey().equals("identities") ? JsonParser.parseString(attribute.getValue())
                : new JsonPrimitive(attribute.getValue()));
        }
        String accessToken = jwt(access);
        Session session = new Session(account, expiry);
        accessTokens.put(accessToken, session);
        JsonObject result = new JsonObject();
        result.addProperty("AccessToken", accessToken);
        result.addProperty("IdToken", jwt(id));
        result.addProperty("ExpiresIn", TOKEN_SECONDS);
        result.addProperty("TokenType", "Bearer");
        if (withRefreshToken) {
            String refreshToken = Base64.getUrlEncoder().withoutPadding().encodeToString(randomBytes(96));
            refreshTokens.put(refreshToken, session);
            result.addProperty("RefreshToken", refreshToken);
        }
        return result;
    }

    /** A JWT signed (RS256) with the stand-in's TLS key. */
    private String jwt(JsonObject claims) {
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String signed = b64.encodeToString(("{\"kid\":\"cognito-stand-in\",\"alg\":\"RS256\"}").getBytes(StandardCharsets.UTF_8))
            + "." + b64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8));
        try {
            Signature rsa = Signature.getInstance("SHA256withRSA");
            rsa.initSign(signingKey);
            rsa.update(signed.getBytes(StandardCharsets.US_ASCII));
            return signed + "." + b64.encodeToString(rsa.sign());
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- signed-in user

    private Account signedIn(JsonObject request) throws CognitoException {
        Session session = accessTokens.get(string(request, "AccessToken"));
        if (session == null || session.revoked) {
            throw new CognitoException("NotAuthorizedException", "Access Token has been revoked");
        }
        if (session.expiry <= System.currentTimeMillis() / 1000) {
            throw new CognitoException("NotAuthorizedException", "Access Token has expired");
        }
        return session.account;
    }

    private JsonObject getUser(JsonObject request) throws CognitoException {
        Account account = signedIn(request);
        JsonArray attributes = new JsonArray();
        attributes.add(attribute("sub", account.sub));
        for (Map.Entry<String, String> a : account.attributes.entrySet()) {
            attributes.add(attribute(a.getKey(), a.getValue()));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("Username", account.username);
        answer.add("UserAttributes", attributes);
        return answer;
    }

    private JsonObject updateUserAttributes(JsonObject request) throws CognitoException {
        Account account = signedIn(request);
        // No code is sent and email_verified is left as it was. With email verification on,
        // Cognito would send a code and list it in CodeDeliveryDetailsList.
        for (JsonElement attribute : array(request, "UserAttributes")) {
            JsonObject a = attribute.getAsJsonObject();
            account.attributes.put(a.get("Name").getAsString(), a.get("Value").getAsString());
        }
        JsonObject answer = new JsonObject();
        answer.add("CodeDeliveryDetailsList", new JsonArray());
        return answer;
    }

    private JsonObject changePassword(JsonObject request) throws CognitoException {
        Account account = signedIn(request);
        // The proposed password is not checked against any policy, unlike Cognito, which can
        // refuse it with InvalidPasswordException.
        if (!account.password.equals(string(request, "PreviousPassword"))) {
            throw new CognitoException("NotAuthorizedException", "Incorrect username or password.");
        }
        account.password = string(request, "ProposedPassword");
        return new JsonObject();
    }

    /** Revokes a refresh token and the access tokens issued with it. */
    private JsonObject revokeToken(JsonObject request) throws CognitoException {
        checkClient(request);
        Session session = refreshTokens.remove(string(request, "Token"));
        if (session != null) {
            session.revoked = true;
        }
        return new JsonObject();
    }

    private JsonObject globalSignOut(JsonObject request) throws CognitoException {
        Account account = signedIn(request);
        for (Session session : accessTokens.values()) {
            if (session.account == account) {
                session.revoked = true;
            }
        }
        refreshTokens.values().removeIf(session -> session.account == account);
        return new JsonObject();
    }

    // ---------------------------------------------------------------- identity pool

    /** The account whose id token the request's Logins carries; null for no login (unauthenticated access). */
    private Account login(JsonObject request) throws CognitoException {
        JsonObject logins = request.has("Logins") ? request.getAsJsonObject("Logins") : new JsonObject();
        if (logins.size() == 0) {
            return null;
        }
        String provider = "cognito-idp." + region + ".amazonaws.com/" + userPoolId;
        if (!logins.has(provider)) {
            throw new CognitoException("NotAuthorizedException", "Invalid login token. Issuer doesn't match providerName");
        }
        // Only the payload is read: the signature and audience are not verified as Cognito
        // Identity verifies them. The username and sub claims must still match a current account.
        String[] parts = logins.get(provider).getAsString().split("\\.");
        JsonObject claims;
        try {
            claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new CognitoException("NotAuthorizedException", "Invalid login token. Not a valid OpenId Connect identity token.");
        }
        if (claims.get("exp").getAsLong() <= System.currentTimeMillis() / 1000) {
            throw new CognitoException("NotAuthorizedException", "Invalid login token. Token expired");
        }
        Account account = accounts.get(claims.get("cognito:username").getAsString());
        if (account == null || !account.sub.equals(claims.get("sub").getAsString())) {
            throw new CognitoException("NotAuthorizedException", "Invalid login token.");
        }
        return account;
    }

    private JsonObject getId(JsonObject request) throws CognitoException {
        if (!identityPoolId.equals(string(request, "IdentityPoolId"))) {
            throw new CognitoException("ResourceNotFoundException", "IdentityPool '" + string(request, "IdentityPoolId") + "' not found.");
        }
        Account account = login(request);
        // Guest identities are always refused here, whereas Cognito allows them when the identity
        // pool enables unauthenticated access.
        if (account == null) {
            throw new CognitoException("NotAuthorizedException", "Unauthenticated access is not supported for this identity pool.");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("IdentityId", identities.computeIfAbsent(account.sub, sub -> region + ":" + UUID.randomUUID()));
        return answer;
    }

    private JsonObject getCredentialsForIdentity(JsonObject request) throws CognitoException {
        String identityId = string(request, "IdentityId");
        Account account = login(request);
        if (account == null) {
            throw new CognitoException("NotAuthorizedException", "Unauthenticated access is not supported for this identity pool.");
        }
        if (!identityId.equals(identities.get(account.sub))) {
            throw new CognitoException("NotAuthorizedException", "Invalid identity pool configuration. Check assigned IAM roles for this pool.");
        }
        // These keys are random strings that no AWS service accepts, and no IAM role is assumed;
        // Cognito returns STS credentials for the pool's role.
        JsonObject credentials = new JsonObject();
        credentials.addProperty("AccessKeyId", "ASIA" + new BigInteger(1, randomBytes(10)).toString(32).toUpperCase());
        credentials.addProperty("SecretKey", Base64.getEncoder().encodeToString(randomBytes(30)));
        credentials.addProperty("SessionToken", Base64.getEncoder().encodeToString(randomBytes(96)));
        credentials.addProperty("Expiration", System.currentTimeMillis() / 1000 + TOKEN_SECONDS);
        JsonObject answer = new JsonObject();
        answer.addProperty("IdentityId", identityId);
        answer.add("Credentials", credentials);
        return answer;
    }

    // ---------------------------------------------------------------- helpers

    private void checkClient(JsonObject request) throws CognitoException {
        if (!clientId.equals(string(request, "ClientId"))) {
            throw new CognitoException("ResourceNotFoundException", "User pool client " + string(request, "ClientId") + " does not exist.");
        }
    }

    private Account account(String username) throws CognitoException {
        Account account = username == null ? null : accounts.get(username);
        if (account == null) {
            throw new CognitoException("UserNotFoundException", "Username/client id combination not found.");
        }
        return account;
    }

    private static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonArray array(JsonObject object, String name) {
        return object.has(name) ? object.getAsJsonArray(name) : new JsonArray();
    }

    private static JsonObject attribute(String name, String value) {
        JsonObject a = new JsonObject();
        a.addProperty("Name", name);
        a.addProperty("Value", value);
        return a;
    }

    private static String encode(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private byte[] randomBytes(int n) {
        byte[] b = new byte[n];
        random.nextBytes(b);
        return b;
    }

    private String poolName() {
        return userPoolId.substring(userPoolId.indexOf('_') + 1);
    }

    // ---------------------------------------------------------------- SRP (server side)

    private static final BigInteger SRP_N = new BigInteger(
        "FFFFFFFFFFFFFFFFC90FDAA22168C234C4C6628B80DC1CD129024E088A67CC74020BBEA63B139B22514A08798E3404DDEF9519B3CD3A431B302B0A6DF25F1437"
            + "4FE1356D6D51C245E485B576625E7EC6F44C42E9A637ED6B0BFF5CB6F406B7EDEE386BFB5A899FA5AE9F24117C4B1FE649286651ECE45B3DC2007CB8A163BF05"
            + "98DA48361C55D39A69163FA8FD24CF5F83655D23DCA3AD961C62F356208552BB9ED529077096966D670C354E4ABC9804F1746C08CA18217C32905E462E36CE3B"
            + "E39E772C180E86039B2783A2EC07A28FB5C55DF06F4C52C9DE2BCBF6955817183995497CEA956AE515D2261898FA051015728E5A8AAAC42DAD33170D04507A33"
            + "A85521ABDF1CBA64ECFB850458DBEF0A8AEA71575D060C7DB3970F85A6E1E4C7ABF5AE8CDB0933D71E8C94E04A25619DCEE3D2261AD2EE6BF12FFA06D98A0864"
            + "D87602733EC86A64521F2B18177B200CBBE117577A615D6C770988C0BAD946E208E24FA074E5AB3143DB5BFCE0FD108E4B82D120A93AD2CAFFFFFFFFFFFFFFFF",
        16);
    private static final BigInteger SRP_G = BigInteger.valueOf(2);
    private static final BigInteger SRP_K = sha256(SRP_N.toByteArray(), SRP_G.toByteArray());

    private static byte[] digest(byte[]... parts) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            for (byte[] part : parts) {
                digest.update(part);
            }
            return digest.digest();
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static BigInteger sha256(byte[]... parts) {
        return new BigInteger(1, digest(parts));
    }

    private BigInteger srpX(BigInteger salt, String userIdForSrp, String password) {
        return sha256(salt.toByteArray(), digest((poolName() + userIdForSrp + ":" + password).getBytes(StandardCharsets.UTF_8)));
    }

    private static byte[] hkdf(byte[] keyMaterial, byte[] salt) throws java.security.GeneralSecurityException {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(salt, "HmacSHA256"));
        byte[] pseudoRandomKey = mac.doFinal(keyMaterial);
        mac.init(new SecretKeySpec(pseudoRandomKey, "HmacSHA256"));
        mac.update("Caldera Derived Key".getBytes(StandardCharsets.UTF_8));
        return Arrays.copyOf(mac.doFinal(new byte[] {1}), 16);
    }
}
