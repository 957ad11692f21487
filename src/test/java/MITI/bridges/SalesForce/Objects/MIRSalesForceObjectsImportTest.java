package MITI.bridges.SalesForce.Objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import MITI.MIRException;
import MITI.bridges.dataquality.ObjectMetadata;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridgeinterface.DataQualityOptions;
import MITI.messages.MIRSalesForceObjects.MBC_SLFS;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRDatabaseSchema;
import MITI.sdk.MIRForeignKey;
import MITI.sdk.MIRKey;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import standin.SalesForceStandIn;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MIRSalesForceObjectsImportTest {

	private static SalesForceStandIn standIn;
	private final MIRSalesForceObjectsImport bridge = new MIRSalesForceObjectsImport();

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@BeforeClass
	public static void startStandIn() throws Exception {
		standIn = new SalesForceStandIn("stubs/salesforce-org.json", 0);
	}

	@AfterClass
	public static void stopStandIn() {
		standIn.stop();
	}

	private static BridgeOptions options(String password, String objects, String misc) {
		BridgeOptions options = new BridgeOptions();
		options.setValue(MBC_SLFS.SLFS_INSTANCE_URL, standIn.getBaseUrl());
		options.setValue(MBC_SLFS.SLFS_USER, "admin@acme.example");
		options.setValue(MBC_SLFS.SLFS_PASSWORD, password);
		options.setValue(MBC_SLFS.SLFS_CONSUMER_KEY, "acme-key");
		options.setValue(MBC_SLFS.SLFS_CONSUMER_SECRET, "acme-secret");
		options.setValue(MBC_SLFS.SLFS_OBJECTS, objects);
		options.setValue(MBC_SLFS.SLFS_MISCELLANEOUS, misc);
		return options;
	}

	private static List<MIRClass> classes(MIRStoreModel model) {
		MIRDatabaseSchema schema = model.getDataPackages().get(0);
		return schema.getNamespaceElements().stream().map(element -> (MIRClass) element).collect(Collectors.toList());
	}

	private static MIRClass find(MIRStoreModel model, String name) {
		return (MIRClass) model.getDataPackages().get(0).getNamespaceElement(name);
	}

	private static List<String> foreignKeys(MIRClass classifier) {
		return classifier.getKeys().stream().filter(key -> key instanceof MIRForeignKey).map(MIRKey::getName).collect(Collectors.toList());
	}

	@Test
	public void testJobLogsInAndListsObjects() throws Exception {
		assertTrue(bridge.test(options("Secret1", "", "")));
	}

	@Test
	public void browseJobListsTheOrgsObjects() throws Exception {
		List<String> names = bridge.browse(null, options("Secret1", "", "")).getFolderContents().stream().map(MIRStoreContent::getName).collect(Collectors.toList());
		assertEquals(Arrays.asList("Organization", "User", "Account", "Contact"), names);
	}

	@Test
	public void importJobBuildsClassesKeysAndDescriptions() throws Exception {
		MIRStoreModel model = bridge.run(options("Secret1", "", ""));
		assertEquals("Acme Corp", model.getName());
		assertEquals("00D5g000004XyZ1EAK", model.getNativeId());
		assertEquals(Arrays.asList("Organization", "User", "Account", "Contact"), classes(model).stream().map(MIRNamespaceElement::getName).collect(Collectors.toList()));
		MIRClass account = find(model, "Account");
		assertEquals("A customer or partner company", account.getDescription());
		MIRAttribute region = account.getFeature("Region__c");
		assertEquals("Sales region of the account", region.getDescription());
		assertEquals(6, region.getPosition());
		assertEquals(account.getFeature("Id"), account.getPrimaryCandidateKey().getAttributes().get(0));
		assertEquals(Arrays.asList("OwnerId->User"), foreignKeys(account));
		MIRForeignKey accountId = (MIRForeignKey) find(model, "Contact").getKeys().stream().filter(key -> key instanceof MIRForeignKey).findFirst().get();
		assertEquals(account.getPrimaryCandidateKey(), accountId.getCandidateKey());
	}

	@Test
	public void wrongPasswordFailsWithTheBridgesMessage() {
		try {
			bridge.run(options("wrong", "", ""));
			fail();
		} catch (MIRException e) {
			assertEquals(MBC_SLFS.SLFC_CAN_NOT_RETRIVIE_ACCESS_TOKEN.getMessage(), e.getMessage());
		}
	}

	@Test
	public void objectsGlobKeepsMatchingClassesAndDropsForeignKeysToOthers() throws Exception {
		MIRStoreModel model = bridge.run(options("Secret1", "acc*;Cont?ct", ""));
		assertEquals(2, classes(model).size());
		assertEquals(Arrays.asList(), foreignKeys(find(model, "Account")));
		assertEquals(Arrays.asList("AccountId->Account"), foreignKeys(find(model, "Contact")));
	}

	@Test
	public void urlEncodedAccessTokenNeedsNoUser() throws Exception {
		BridgeOptions options = new BridgeOptions();
		options.setValue(MBC_SLFS.SLFS_INSTANCE_URL, standIn.getBaseUrl());
		options.setValue(MBC_SLFS.SLFS_MISCELLANEOUS, "-access_token " + URLEncoder.encode("00D5g000004XyZ1!AQ8AQStandInToken", StandardCharsets.UTF_8));
		assertTrue(bridge.test(options));
	}

	@Test
	public void apiVersionOptionIsUsedAsGiven() {
		try {
			bridge.test(options("Secret1", "", "-api.version 99.0"));
			fail();
		} catch (MIRException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("/services/data/v99.0/sobjects/"));
		}
	}

	@Test
	public void backupWritesNumberedFilesWithTheHighestValidApiVersion() throws Exception {
		File root = folder.getRoot();
		bridge.run(options("Secret1", "User;Account", "-backup \"" + root + "\""));
		Path directory = Files.list(root.toPath().resolve("backup/SalesForceObjects")).findFirst().get();
		List<String> files = Files.list(directory).map(path -> path.getFileName().toString()).sorted().collect(Collectors.toList());
		assertEquals(Arrays.asList("00001-Sobjects", "00002-Describe-User", "00003-Describe-Account"), files);
		assertTrue(Files.readString(directory.resolve("00001-Sobjects")).contains("GET " + standIn.getBaseUrl() + "/services/data/v60.0/sobjects/"));
	}

	@Test
	public void profileJobSamplesRowsOfEachObject() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
		try {
			bridge.profile(options("Secret1", "", ""), new DataQualityOptions(Arrays.asList(new String[] { "Account" }, new String[] { "Contact" }), 2));
		} finally {
			System.setOut(stdout);
		}
		String printed = out.toString(StandardCharsets.UTF_8);
		assertTrue(printed, printed.contains("0015g00000Ab1CeAAJ | Initech | 830000 | 45 | 0055g00000A1b2dAAB | AMER"));
		assertTrue(printed, printed.contains("0035g00000Xy1AcAAJ | Lumbergh | bill@initech.example | true | null | 0015g00000Ab1CeAAJ"));
		assertFalse(printed, printed.contains("Umbrella") || printed.contains("Wesker"));
	}

	@Test
	public void eachOpenedObjectKeepsItsOwnHeaders() throws Exception {
		DataQualitySalesForceObjectsImport importer = new DataQualitySalesForceObjectsImport(standIn.getBaseUrl(), "00D5g000004XyZ1!AQ8AQStandInToken", "");
		Object client = importer.connect();
		ObjectMetadata account = importer.open(new String[] { "Account" }, "Account", client, 1, null);
		importer.open(new String[] { "Contact" }, "Contact", client, 1, null);
		assertEquals("Region__c", account.getReader().getHeaders(null, account.getCursor())[5]);
		assertEquals(Arrays.asList("0015g00000Ab1CdAAJ", "Globex", "1250000.5", "120", "0055g00000A1b2cAAB", "EMEA"), Arrays.asList(account.getReader().read(null, account.getCursor())));
	}

	@Test
	public void importWithDataSamplingCarriesSampleValues() throws Exception {
		MIRClass contact = find(bridge.run(options("Secret1", "Contact", "-data.sampling 2")), "Contact");
		assertEquals(Arrays.asList("false", "true"), contact.getFeature("HasOptedOutOfEmail").getSampleValues());
	}

	@Test
	public void cleanXmlInvalidCharsDropsControlCharacters() {
		assertEquals("a\tb\nc é€😀", MIRSalesForceObjectsDataQualityProcessor.cleanXmlInvalidChars("a\u0001\tb\nc\u0000 é€\uFFFE😀"));
	}
}
