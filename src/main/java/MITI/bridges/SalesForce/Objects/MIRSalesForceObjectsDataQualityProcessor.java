package MITI.bridges.SalesForce.Objects;

import MITI.MIRException;
import MITI.bridges.dataquality.DataQualityBridgeOptions;
import MITI.dataquality.TabularDataSampler;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRClass;
import MITI.util.StringUtil;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.json.simple.JSONArray;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

/**
 * Samples the data of an imported object into its class
 */
public class MIRSalesForceObjectsDataQualityProcessor {

	/**
	 * Drops the characters that XML 1.0 does not allow; null stays null.
	 */
	public static String cleanXmlInvalidChars(String text) {
		if (text == null) {
			return null;
		}
		StringBuilder clean = new StringBuilder(text.length());
		text.codePoints().filter(c -> c == 0x9 || c == 0xA || c == 0xD || (c >= 0x20 && c <= 0xD7FF) || (c >= 0xE000 && c <= 0xFFFD) || c >= 0x10000)
				.forEach(clean::appendCodePoint);
		return clean.toString();
	}

	/**
	 * The text of a record's value, numbers and booleans included, cleaned for XML; null when absent.
	 */
	public static String getRecordValue(Object record, String name) {
		return cleanXmlInvalidChars(Objects.toString(MIRSalesForceObjectsImport.getJsonObj(record, name), null));
	}

	/**
	 * Queries up to the "-data.sampling" rows of the object (all when 0) and hands each record's
	 * values, in attribute order, to a sampler on the class. With a backup, the query's request and
	 * response are written beside the describe file.
	 */
	public static void process(String miscParam, SalesForceRestClient conn, ApiVersion apiVersion, MIRClass classifier, String objectName, String accessToken,
			Path describePath) throws IOException, MIRException, ParseException {
		int sampleSize = DataQualityBridgeOptions.getSamplingRows(miscParam);
		List<MIRAttribute> attributes = classifier.getFeatures();
		String[] names = new String[attributes.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = attributes.get(i).getName();
		}
		StringBuilder request = new StringBuilder();
		String response = conn.query(apiVersion, "SELECT+" + StringUtil.join(names, ",") + "+FROM+" + objectName + (sampleSize > 0 ? "+LIMIT+" + sampleSize : ""),
				accessToken, request);
		if (describePath != null) {
			Files.write(Paths.get(describePath + "-Sampling"), ("REQUEST:\n" + request + "\n\nRESPONSE:\n" + response).getBytes(), StandardOpenOption.CREATE);
		}

		TabularDataSampler sampler = new TabularDataSampler(sampleSize, new Date(), classifier);
		sampler.setHeaders(names);
		JSONArray records = MIRSalesForceObjectsImport.getJsonArray(new JSONParser().parse(response), "records");
		if (records != null) {
			for (Object record : records) {
				String[] row = new String[names.length];
				for (int i = 0; i < names.length; i++) {
					row[i] = getRecordValue(record, names[i]);
				}
				sampler.addRow(row);
			}
		}
	}
}
