// Stand-in for the merchant server (ams/appPort/...) that can't be had: the wire format of the
// stand-in. Requests are the plain XML bodies the app's ApiRequest builds; answers are XML with
// RSPCOD/RSPMSG, encoded as the app's XmlConverterFactory decodes them (hex of IV || AES/CBC
// ciphertext under the dynamic-code key when that stays under 512 characters, else a 512-character
// RSA-OAEP wrapped AES key followed by the hex ciphertext under that key).
package com.talnevel.standin;

import java.io.ByteArrayInputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class AnswerCodec {

    /** The app's HttpConstants.DYNAMIC_CODE, whose SHA-256 (first 16 bytes) keys short answers. */
    static final String DYNAMIC_CODE = "dynamicode";
    private static final int WRAPPED_KEY_HEX = 512;
    private static final SecureRandom RANDOM = new SecureRandom();

    private final PublicKey responseKey;

    public AnswerCodec(Path publicKeyFile) throws Exception {
        String text = new String(Files.readAllBytes(publicKeyFile), StandardCharsets.US_ASCII).replaceAll("\\s", "");
        responseKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(text)));
    }

    /** Element name → text of every element that holds only text (the request's fields). */
    static Map<String, String> parseRequest(byte[] body) throws Exception {
        Map<String, String> fields = new LinkedHashMap<>();
        if (body.length == 0) {
            return fields;
        }
        collect(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(body)).getDocumentElement(), fields);
        return fields;
    }

    private static void collect(Element element, Map<String, String> fields) {
        NodeList children = element.getChildNodes();
        boolean leaf = true;
        for (int i = 0; i < children.getLength(); i++) {
            if (children.item(i).getNodeType() == Node.ELEMENT_NODE) {
                leaf = false;
                collect((Element) children.item(i), fields);
            }
        }
        if (leaf) {
            fields.putIfAbsent(element.getTagName(), element.getTextContent().trim());
        }
    }

    /** The answer body for a plain XML text. */
    public String encode(String xml) throws GeneralSecurityException {
        byte[] plain = xml.getBytes(StandardCharsets.UTF_8);
        String shortForm = hex(aes(plain, dynamicKey()));
        if (shortForm.length() < WRAPPED_KEY_HEX) {
            return shortForm;
        }
        byte[] key = new byte[16];
        RANDOM.nextBytes(key);
        Cipher rsa = Cipher.getInstance("RSA/ECB/OAEPPadding");
        rsa.init(Cipher.ENCRYPT_MODE, responseKey, new OAEPParameterSpec("SHA-256", "MGF1",
                MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT));
        return hex(rsa.doFinal(key)) + hex(aes(plain, key));
    }

    static byte[] dynamicKey() throws GeneralSecurityException {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(DYNAMIC_CODE.getBytes(StandardCharsets.UTF_8));
        return Arrays.copyOf(digest, 16);
    }

    private static byte[] aes(byte[] plain, byte[] key) throws GeneralSecurityException {
        byte[] iv = new byte[16];
        RANDOM.nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        byte[] body = cipher.doFinal(plain);
        byte[] out = Arrays.copyOf(iv, 16 + body.length);
        System.arraycopy(body, 0, out, 16, body.length);
        return out;
    }

    private static String hex(byte[] data) {
        StringBuilder out = new StringBuilder(data.length * 2);
        for (byte b : data) {
            out.append(Character.forDigit((b >> 4) & 0x0f, 16)).append(Character.forDigit(b & 0x0f, 16));
        }
        return out.toString();
    }

    /** An answer: <ROOT><RSPCOD/><RSPMSG/> then the fields, lists and groups added to it. */
    static final class Xml {
        private final StringBuilder text = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><ROOT>");

        Xml(String code, String message) {
            el("RSPCOD", code).el("RSPMSG", message);
        }

        Xml el(String name, Object value) {
            text.append('<').append(name).append('>');
            String s = value == null ? "" : value.toString();
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                text.append(c == '&' ? "&amp;" : c == '<' ? "&lt;" : c == '>' ? "&gt;" : String.valueOf(c));
            }
            text.append("</").append(name).append('>');
            return this;
        }

        Xml open(String name) {
            text.append('<').append(name).append('>');
            return this;
        }

        Xml close(String name) {
            text.append("</").append(name).append('>');
            return this;
        }

        @Override
        public String toString() {
            return text + "</ROOT>";
        }
    }

    /** A refused request: answered with its RSPCOD and RSPMSG, under HTTP status 200 unless another is given. */
    static final class Refusal extends RuntimeException {
        final String code;
        final int status;

        Refusal(String code, String message) {
            this(code, message, HttpURLConnection.HTTP_OK);
        }

        Refusal(String code, String message, int status) {
            super(message);
            this.code = code;
            this.status = status;
        }
    }
}
