package com.talnevel.baselib.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.talnevel.baselib.http.exception.ApiException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import java.io.File;
import java.lang.annotation.Annotation;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** Bodies encoded as the backend does (see /tmp/DECISIONS.md protocol), decoded by XmlConverterFactory. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XmlResponseDecodingTest {

    private static final String OK_XML =
            "<ROOT><RSPCOD>00</RSPCOD><RSPMSG>success</RSPMSG><SHOPNAME>Corner Shop</SHOPNAME></ROOT>";

    @Root(name = "ROOT", strict = false)
    public static class ShopResponse {
        @Element(name = "RSPCOD", required = false)
        public String code;
        @Element(name = "SHOPNAME", required = false)
        public String shopName;
    }

    interface ShopApi {
        @XmlRequest
        @POST("ams/appPort/shop")
        Call<ShopResponse> shop(@Body String body);
    }

    @Test
    public void wrappedKeyBodyDecodesToString() throws Exception {
        String body = wrappedKeyBody(OK_XML);
        assertTrue(body.length() > 512);
        assertEquals(OK_XML, stringConverter().convert(body(body)));
    }

    @Test
    public void shortBodyDecodesWithTheDynamicCode() throws Exception {
        String body = dynamicCodeBody(OK_XML);
        assertTrue(body.length() < 512);
        assertEquals(OK_XML, stringConverter().convert(body(body)));
    }

    @Test
    public void errorCodeRaisesApiExceptionWithItsMessage() throws Exception {
        String xml = "<ROOT><RSPCOD>96</RSPCOD><RSPMSG>wrong password</RSPMSG></ROOT>";
        try {
            stringConverter().convert(body(wrappedKeyBody(xml)));
            fail("no ApiException");
        } catch (ApiException e) {
            assertEquals("96", e.getCode());
            assertEquals("wrong password", e.getMsg());
            assertEquals("wrong password", e.toString());
        }
    }

    @Test
    public void xmlRequestMethodDecodesIntoItsType() throws Exception {
        for (final String encoded : new String[]{wrappedKeyBody(OK_XML), dynamicCodeBody(OK_XML)}) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> new Response.Builder()
                            .request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                            .body(body(encoded)).build())
                    .build();
            ShopApi api = new Retrofit.Builder()
                    .baseUrl("http://backend.example.net/")
                    .client(client)
                    .addConverterFactory(new XmlConverterFactory(RuntimeEnvironment.getApplication()))
                    .build()
                    .create(ShopApi.class);
            ShopResponse response = api.shop("<ROOT/>").execute().body();
            assertNotNull(response);
            assertEquals("00", response.code);
            assertEquals("Corner Shop", response.shopName);
        }
    }

    @SuppressWarnings("unchecked")
    private static Converter<ResponseBody, String> stringConverter() {
        return (Converter<ResponseBody, String>) new XmlConverterFactory(RuntimeEnvironment.getApplication())
                .responseBodyConverter(String.class, new Annotation[0], null);
    }

    private static ResponseBody body(String text) {
        return ResponseBody.create(MediaType.parse("application/xml;charset=utf-8"), text);
    }

    // --- the backend's side, plain JDK crypto ---

    private static String wrappedKeyBody(String xml) throws Exception {
        byte[] aesKey = new byte[16];
        new SecureRandom().nextBytes(aesKey);
        String pem = new String(Files.readAllBytes(new File("stubs/server/response_key.pub").toPath()),
                StandardCharsets.US_ASCII).replaceAll("\\s", "");
        PublicKey publicKey = KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(pem)));
        Cipher rsa = Cipher.getInstance("RSA/ECB/OAEPPadding");
        rsa.init(Cipher.ENCRYPT_MODE, publicKey, new OAEPParameterSpec("SHA-256", "MGF1",
                MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT));
        return hex(rsa.doFinal(aesKey)) + hex(aesCbc(xml, aesKey));
    }

    private static String dynamicCodeBody(String xml) throws Exception {
        byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256")
                .digest(HttpConstants.DYNAMIC_CODE.getBytes(StandardCharsets.UTF_8)), 16);
        return hex(aesCbc(xml, key));
    }

    private static byte[] aesCbc(String text, byte[] key) throws Exception {
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        byte[] cipherText = aes.doFinal(text.getBytes(StandardCharsets.UTF_8));
        byte[] out = Arrays.copyOf(iv, 16 + cipherText.length);
        System.arraycopy(cipherText, 0, out, 16, cipherText.length);
        return out;
    }

    private static String hex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
