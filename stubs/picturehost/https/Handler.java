// Stand-in for Facebook's picture host. With -Djava.protocol.handler.pkgs=picturehost every https URL
// opens here: https://graph.facebook.com/<id>/picture answers picture.png for a user that the Facebook
// stand-in's data file (system property "facebook.data") names, and anything else answers 404. It is
// loaded outside Robolectric's sandbox, so it reads the data file and the picture itself.
package picturehost.https;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Handler extends URLStreamHandler {

	private static final Pattern PICTURE = Pattern.compile("/([^/]+)/picture");

	@Override
	protected URLConnection openConnection(final URL url) {
		return new HttpURLConnection(url) {
			@Override
			public void connect() {
			}

			@Override
			public void disconnect() {
			}

			@Override
			public boolean usingProxy() {
				return false;
			}

			@Override
			public int getResponseCode() throws IOException {
				return names_user(url) ? HTTP_OK : HTTP_NOT_FOUND;
			}

			@Override
			public InputStream getInputStream() throws IOException {
				if (!names_user(url)) {
					throw new FileNotFoundException(url.toString());
				}
				return Handler.class.getResourceAsStream("picture.png");
			}
		};
	}

	private static boolean names_user(URL url) throws IOException {
		Matcher picture = PICTURE.matcher(url.getPath());
		if (!"graph.facebook.com".equals(url.getHost()) || !picture.matches()) {
			return false;
		}
		String data = new String(Files.readAllBytes(Paths.get(System.getProperty("facebook.data"))),
				StandardCharsets.UTF_8);
		return Pattern.compile("\"id\"\\s*:\\s*\"" + Pattern.quote(picture.group(1)) + "\"").matcher(data).find();
	}
}
