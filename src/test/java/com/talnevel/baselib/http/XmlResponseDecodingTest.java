/*
 * Runs XmlConverterFactory's response converters on bodies encoded by AnswerCodec with the public
 * key file under stubs/server. The short shop name encodes to under 512 characters and the long
 * one to more, so both encoded forms are exercised. Each body must decode back to the exact XML
 * text, or, through a Retrofit method marked @XmlRequest, into an annotated Simple XML type. An
 * error code such as 96 must surface as ApiException with its code and message. A body that cannot
 * be decoded or parsed must fail with IOException. Bodies go either straight into a String
 * converter or through an OkHttp interceptor that returns a canned 200 response.
 */
package com.talnevel.baselib.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.talnevel.baselib.http.exception.ApiException;
import com.talnevel.standin.AnswerCodec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.nio.file.Paths;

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

/**
 * Answers encoded as the backend sends them (the stand-in's AnswerCodec: a short answer under the dynamic-code key, a
 * long one under an RSA-wrapped key), decoded by XmlConverterFactory.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XmlResponseDecodingTest {

    private static final String SHORT_NAME = "Corner Shop";
    /**
     * Thirty copies of the 11-character short name give a 330-character name, which pushes the
     * encoded answer past the 512-character mark checked in the first test.
     */
    private static final String LONG_NAME = SHORT_NAME.repeat(30);

    /**
     * strict = false lets parsing skip RSPMSG, which the answers carry but this class has no field
     * for. required = false lets either mapped element be absent.
     */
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

    private static String okXml(String shopName) {
        return "<ROOT><RSPCOD>00</RSPCOD><RSPMSG>success</RSPMSG><SHOPNAME>" + shopName + "</SHOPNAME></ROOT>";
    }

    private static String encode(String xml) throws Exception {
        // A new codec is built for each call, and the relative key path resolves against the test
        // run's working directory.
        return new AnswerCodec(Paths.get("stubs/server/response_key.pub")).encode(xml);
    }

    @Test
    public void bothAnswerFormsDecodeToString() throws Exception {
        String dynamicCode = encode(okXml(SHORT_NAME));
        String wrappedKey = encode(okXml(LONG_NAME));
        // This guards the test's premise: the short answer must land below 512 characters and the
        // long one above, so each encoded form is really reached.
        assertTrue(dynamicCode.length() < 512 && wrappedKey.length() > 512);
        assertEquals(okXml(SHORT_NAME), stringConverter().convert(body(dynamicCode)));
        assertEquals(okXml(LONG_NAME), stringConverter().convert(body(wrappedKey)));
    }

    @Test
    public void errorCodeRaisesApiExceptionWithItsMessage() throws Exception {
        String xml = "<ROOT><RSPCOD>96</RSPCOD><RSPMSG>wrong password</RSPMSG></ROOT>";
        try {
            stringConverter().convert(body(encode(xml)));
            fail("no ApiException");
        } catch (ApiException e) {
            assertEquals("96", e.getCode());
            assertEquals("wrong password", e.getMsg());
            // toString yields only the message, not the code.
            assertEquals("wrong password", e.toString());
        }
    }

    @Test
    public void xmlRequestMethodDecodesIntoItsType() throws Exception {
        for (String shopName : new String[]{SHORT_NAME, LONG_NAME}) {
            // Each name runs through the full Retrofit call, so the factory must pick a
            // ShopResponse converter for the @XmlRequest method under both encodings.
            ShopResponse response = answering(encode(okXml(shopName))).shop("<ROOT/>").execute().body();
            assertNotNull(response);
            assertEquals("00", response.code);
            assertEquals(shopName, response.shopName);
        }
    }

    @Test
    public void anAnswerThatCannotBeDecodedIsAnError() throws Exception {
        String wrappedKey = encode(okXml(LONG_NAME));
        // Writing '1' when the first character is '0', and '0' otherwise, guarantees the first
        // character changes while the length stays the same.
        String corrupt = (wrappedKey.charAt(0) == '0' ? "1" : "0") + wrappedKey.substring(1); // the key no longer unwraps
        try {
            stringConverter().convert(body(corrupt));
            fail("a corrupt answer decoded");
        } catch (IOException expected) {
            // the call fails
        }
        try {
            // The encoding itself is intact, but the XML inside never closes RSPCOD, so the
            // expected IOException has to come from parsing.
            answering(encode("<ROOT><RSPCOD>00</ROOT>")).shop("<ROOT/>").execute();
            fail("unreadable XML decoded");
        } catch (IOException expected) {
            // the call fails
        }
    }

    /** The API over a backend that gives this answer to every request. */
    private static ShopApi answering(String encoded) {
        // The interceptor builds the answer itself and never calls chain.proceed, so no connection
        // is made and the base URL only has to be well formed.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> new Response.Builder()
                        .request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                        .body(body(encoded)).build())
                .build();
        // The factory gets the Robolectric application as its Context, the same object
        // stringConverter passes.
        return new Retrofit.Builder()
                .baseUrl("http://backend.example.net/")
                .client(client)
                .addConverterFactory(new XmlConverterFactory(RuntimeEnvironment.getApplication()))
                .build()
                .create(ShopApi.class);
    }

    @SuppressWarnings("unchecked")
    private static Converter<ResponseBody, String> stringConverter() {
        // The factory is asked directly for a String converter with no annotations and a null
        // Retrofit. The cast is unchecked because responseBodyConverter returns a wildcard-typed
        // converter.
        return (Converter<ResponseBody, String>) new XmlConverterFactory(RuntimeEnvironment.getApplication())
                .responseBodyConverter(String.class, new Annotation[0], null);
    }

    private static ResponseBody body(String text) {
        // Every call builds a fresh body, because a ResponseBody can be read only once. The media
        // type declares UTF-8, matching the test's Java strings.
        return ResponseBody.create(MediaType.parse("application/xml;charset=utf-8"), text);
    }
}
