/*
 * Imports Salesforce object metadata into a store model through the REST API, and also serves
 * connection tests, browsing and data profiling. Every entry point reads the same options, falls
 * back to the default login host when the instance URL is blank, and calls retrieveAccessToken,
 * which either takes a token from the miscellaneous parameters or logs in and may replace the
 * instance URL held in a shared StringBuilder. The import picks an API version, reads the
 * organization name, lists sobjects, describes each one that matches the glob, and turns its
 * fields into typed attributes and unique keys. Once all classes exist, a second pass adds primary
 * keys on Id, and a third links reference fields to their targets with foreign keys. The getJson
 * helpers walk parsed JSON by key or array index and return null when a step or a type does not
 * match.
 */
package MITI.bridges.SalesForce.Objects;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.dataquality.DataQualityBridgeOptions;
import MITI.bridges.datatypelib.MIRDataStoreVersion;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.Browse;
import MITI.bridges.javabridge.DataProfiler;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelImport;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.javabridgeinterface.DataQualityOptions;
import MITI.bridges.profiles.ProfileIds;
import MITI.dataquality.MIRDataQualityManager;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRSalesForceObjects.MBC_SLFS;
import MITI.sdk.MIRAssociationRoleNameMap;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRBaseTypeList;
import MITI.sdk.MIRCandidateKey;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRDatabaseSchema;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRForeignKey;
import MITI.sdk.MIRKey;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.util.MiscParams;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

/**
 * Bridge to import SalesForce models
 */
public class MIRSalesForceObjectsImport extends JavaBridge implements ModelImport, ModelTest, Browse, DataProfiler {

	/**
	 * Used by every entry point when the instance URL option is blank or only whitespace.
	 */
	protected static final String DEFAULT_LOGIN_URL = "https://login.salesforce.com";
	/**
	 * Name given to the root of the tree that browse returns.
	 */
	protected static final String ROOT_NODE_NAME = "salesforce.com";
	/**
	 * Host suffix removed when an organization name is derived from the instance URL; it is
	 * compared against the lower-cased host.
	 */
	protected static final String DOMAIN_SUFIX = ".my.salesforce.com";

	/**
	 * Lenient parse: any text that Integer.parseInt rejects, such as "12a", an empty string or
	 * null, yields 0 instead of an exception.
	 */
	public static int parseInt(String value) {

		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return 0;
		}

	}

	/**
	 * Returns each sobject name from the global objects call in response order. Entries that are
	 * not objects or have no string name are skipped, and a response without an sobjects array
	 * gives an empty list.
	 */
	protected List<String> retrieveListOfObjects(String instanceUrl, String accessToken, String miscParam) throws Exception {

		List<String> list = new ArrayList<>();
		SalesForceRestClient conn = new SalesForceRestClient(instanceUrl);

		// The version comes from -api.version or is detected; passing null as the request means
		// the raw request is not captured.
		String response = conn.getObjects(retrieveAndCheckApiVersion(conn, miscParam), accessToken, null);

		Object jsonO = new JSONParser().parse(response);
		if (jsonO instanceof JSONObject) {
			JSONObject json = (JSONObject) jsonO;
			Object sObjects = json.get("sobjects");
			if (sObjects instanceof JSONArray) {
				for (Object sObjectO : ((JSONArray) sObjects)) {
					if (sObjectO instanceof JSONObject) {
						JSONObject sObject = (JSONObject) sObjectO;
						if (sObject.containsKey("name")) {
							Object nameO = sObject.get("name");
							if (nameO instanceof String) {
								list.add((String) nameO);
							}
						}
					}
				}
			}
		}

		return list;

	}

	/**
	 * Walks a path step by step: on an object a step is a key, and on an array it is parsed as an
	 * index, so getJsonObj(x, "records", "0", "Name") reads Name from the first record. Once a
	 * step hits a missing key or a scalar, node becomes null and stays null. A non-numeric step on
	 * an array throws NumberFormatException, and an index past the end throws from the list.
	 */
	static Object getJsonObj(Object jsonO, String... path) {
		Object node = jsonO;
		for (String step : path) {
			if (node instanceof JSONObject) {
				node = ((JSONObject) node).get(step);
			} else if (node instanceof JSONArray) {
				int index = Integer.parseInt(step);
				node = ((JSONArray) node).get(index);
			} else {
				node = null;
			}
		}
		return node;
	}

	/**
	 * This wrapper and the three below return null unless the node at the path has exactly the
	 * requested Java type, so a missing path and a wrongly typed value look the same to callers.
	 */
	static JSONArray getJsonArray(Object jsonO, String... path) {
		JSONArray array = null;
		Object obj = getJsonObj(jsonO, path);
		if (obj != null && obj instanceof JSONArray) {
			array = (JSONArray) obj;
		}
		return array;
	}

	static String getJsonStr(Object jsonO, String... path) {
		String str = null;
		Object obj = getJsonObj(jsonO, path);
		if (obj != null && obj instanceof String) {
			str = (String) obj;
		}
		return str;
	}

	static Boolean getJsonBool(Object jsonO, String... path) {
		Boolean bool = null;
		Object obj = getJsonObj(jsonO, path);
		if (obj != null && obj instanceof Boolean) {
			bool = (Boolean) obj;
		}
		return bool;
	}

	/**
	 * json-simple parses integral numbers as Long and decimals as Double, so a value such as 2.5
	 * makes this return null.
	 */
	static Long getJsonLong(Object jsonO, String... path) {
		Long number = null;
		Object obj = getJsonObj(jsonO, path);
		if (obj != null && obj instanceof Long) {
			number = (Long) obj;
		}
		return number;
	}

	/**
	 * 
	 * @param conn
	 * @param request [out]
	 * @return the highest valid API version, or null
	 * @throws IOException
	 * @throws MIRException
	 * @throws ParseException
	 */
	protected static ApiVersion retrieveApiVersion(SalesForceRestClient conn, StringBuilder request) throws IOException, MIRException, ParseException {

		// Keeps the greatest entry that passes isValid, as ordered by ApiVersion.compareTo; a
		// response that is not a JSON array, or one with no valid entry, leaves the result null.
		ApiVersion apiVersion = null;

		String response = conn.getApiVersions();
		Object obj = new JSONParser().parse(response);
		if (obj instanceof JSONArray) {
			for (Object item : (JSONArray) obj) {
				String label = getJsonStr(item, "label");
				String url = getJsonStr(item, "url");
				String version = getJsonStr(item, "version");

				ApiVersion tmpApiVersion = new ApiVersion(version, url, label);
				if (tmpApiVersion.isValid()) {
					if (apiVersion == null || apiVersion.compareTo(tmpApiVersion) < 0) {
						apiVersion = tmpApiVersion;
					}
				}

			}
		}
		// The raw version list is handed back through request so the caller can put it in its
		// debug or error message.
		if (request != null) {
			request.append(response);
		}
		MBC_SLFS.SLFC_DETECTED_API_VERSION.log(apiVersion != null ? apiVersion.getVersion() : "null");

		return apiVersion;

	}

	/**
	 * 
	 * @param conn
	 * @param miscParam
	 * @throws MIRException
	 * @throws ParseException
	 * @throws IOException
	 */
	protected static ApiVersion retrieveAndCheckApiVersion(SalesForceRestClient conn, String miscParam) throws IOException, MIRException, ParseException {

		ApiVersion apiVersion = null;

		// A non-empty -api.version skips detection and is used without a validity check; for
		// example -api.version=58.0 gives the URL "/services/data/v58.0" and an empty label.
		String customVersion = MiscParams.parse(miscParam).getValue("-api.version");
		if (customVersion != null && !customVersion.isEmpty()) {
			apiVersion = new ApiVersion(customVersion, "/services/data/v" + customVersion, "");
		} else {
			StringBuilder request = new StringBuilder();
			apiVersion = retrieveApiVersion(conn, request);
			if (apiVersion != null) {

				BLIB.DBG_DEBUG.log(MBC_SLFS.SLFC_RETRIEVED_API_VERSION.getMessage(request.toString(), apiVersion.getVersion(), apiVersion.getUrl(), apiVersion.getLabel()));

			} else {
				// Detection that finds no valid version stops the caller, with the raw version
				// list included in the message.
				throw new MIRException(MBC_SLFS.SLFC_CANT_RETRIEVE_API_VERSION.getMessage(request.toString()));
			}
		}

		MBC_SLFS.SLFC_USE_API_VERSION.log(apiVersion != null ? apiVersion.getVersion() : "null");

		return apiVersion;

	}

	/**
	 * Retrieve descriptions of objects and fields
	 * 
	 * @param conn
	 * @param parser
	 * @param apiVersion
	 * @param objectName
	 * @param accessToken
	 * @return {@link TreeMap} of descriptions
	 * @throws Exception
	 */
	public Map<String, String> retrieveDescriptions(SalesForceRestClient conn, JSONParser parser, ApiVersion apiVersion, String objectName, String accessToken)
			throws Exception {
		// Keys are the object name for the object's own description and objectName.DeveloperName
		// for each field.
		Map<String, String> map = new TreeMap<>();

		// Every exception here is logged at debug level and swallowed, so a failed query yields a
		// partial or empty map and the import carries on without descriptions.
		try {
			String response = conn.soqlDescriptions(apiVersion, objectName, accessToken);
			Object obj = parser.parse(response);
			if (obj != null) {
				for (Object object : getJsonArray(obj, "records")) {
					// If several records come back, each later one overwrites the object-level
					// entry.
					map.put(objectName, getJsonStr(object, "Description"));

					for (Object field : getJsonArray(object, "Fields", "records")) {
						String key = getJsonStr(field, "DeveloperName");
						String description = getJsonStr(field, "Description");
						// doImport looks fields up by name with a trailing __c removed, so a field
						// Region__c on Account is found under the key Account.Region.
						map.put(objectName + "." + key, description);
					}
				}
			}
		} catch (Exception e) {
			BLIB.DBG_DEBUG.log("Can not retrieve descriptions: " + e.getMessage());

		}

		return map;
	}

	/**
	 * 
	 * @param instanceUrl
	 * @param accessToken
	 * @param globMatcher
	 * @param miscParam
	 * @param backupDirectory
	 * @return the imported model
	 * @throws Exception
	 */
	protected MIRStoreModel doImport(String instanceUrl, String accessToken, MIRBridgeLib.GlobMatcher globMatcher, String miscParam, Path backupDirectory) throws Exception {

		// Reused for every call: cleared before each describe so each backup file holds only that
		// call's request.
		StringBuilder request = new StringBuilder();
		// Numbers backup files in write order with five zero-padded digits, such as 00001-Sobjects
		// and then 00002-Describe-Account.
		int fileCounter = 0;
		SalesForceRestClient conn = new SalesForceRestClient(instanceUrl);
		ApiVersion apiVersion = retrieveAndCheckApiVersion(conn, miscParam);

		String orgName = "Unknown";
		String orgId = "";
		// With several records the last non-empty Name and Id win; an empty response keeps the
		// defaults "Unknown" and "".
		String response = conn.query(apiVersion, "SELECT+id,Name+FROM+Organization", accessToken, null);
		if (response != null && !response.isEmpty()) {
			Object parse = new JSONParser().parse(response);

			JSONArray records = getJsonArray(parse, "records");
			for (Object record : records) {
				String name = getJsonStr(record, "Name");
				if (name != null && !name.isEmpty()) {
					orgName = name;
				}
				String id = getJsonStr(record, "Id");
				if (id != null && !id.isEmpty()) {
					orgId = id;
				}
			}

		}

		// Fallback name taken from the host with the suffix stripped case-insensitively, e.g.
		// example.my.salesforce.com gives example; a malformed URL leaves the name empty, and the
		// next check then uses the whole instance URL.
		if (orgName.isEmpty()) {
			try {
				URL url = new URL(instanceUrl);
				orgName = url.getHost();
				if (orgName.toLowerCase().endsWith(DOMAIN_SUFIX)) {
					orgName = orgName.substring(0, orgName.length() - DOMAIN_SUFIX.length());
				}
			} catch (Exception e) {
			}
		}
		if (orgName.isEmpty()) {
			orgName = instanceUrl;
		}

		MIRStoreModel storeModel = new MIRStoreModel();
		storeModel.setName(orgName);
		storeModel.setNativeId(orgId);
		storeModel.setSystemType("Salesforce");
		{
			// add metadata info
			MIRMetadataOrigin origin = generateMetadataOrigin();
			origin.setProfileId(ProfileIds.RDBMS_RELATIONAL_DATABASE__DATABASE);
			storeModel.addMetadataOrigin(origin);
		}

		// All classes go into this single unnamed schema, and the later passes look reference
		// targets up by name in it.
		MIRDatabaseSchema schema = new MIRDatabaseSchema();
		schema.setName("");
		storeModel.addDataPackage(schema);

		MIRDataStoreVersion ver = new MIRDataStoreVersion("SALESFORCE", 40, 0, 0);
		// Maps each field's Salesforce type, precision and scale to a model type inside the field
		// loop below.
		MIRDataTypeConverter converter = new MIRDataTypeConverter(ver, "SALESFORCE");

		// Holds each attribute with its referenceTo array so foreign keys are built only after
		// every matching class exists; a reference to an object later in the list could not be
		// resolved during the first loop.
		TreeMap<MIRAttribute, JSONArray> attr2reference = new TreeMap<>();
		String getObjectsResponse = conn.getObjects(apiVersion, accessToken, request);

		//response
		BLIB.DBG_DEBUG.log("Response:\n" + getObjectsResponse);
		// With backups on, the request, the response and the default charset name are saved
		// together in one numbered file.
		if (backupDirectory != null) {
			Files.write(Paths.get(backupDirectory.toString(), String.format("%05d", ++fileCounter) + "-Sobjects"),
					("DEFAULT_CHARSET (Charset.defaultCharset().displayName()):'" + Charset.defaultCharset().displayName() + "'\n\nREQUEST:\n" + request.toString()
							+ "\n\nRESPONSE:\n" + getObjectsResponse).getBytes(),
					StandardOpenOption.CREATE);
		}

		JSONParser parser = new JSONParser();
		JSONArray sObjects = getJsonArray(parser.parse(getObjectsResponse), "sobjects");

		if (sObjects != null) {
			for (Object sObject : sObjects) {
				String objectName = getJsonStr(sObject, "name");

				// Objects with no name or not matching the glob are skipped completely: no
				// describe call, no class and no profiling.
				if (objectName != null && globMatcher.match(objectName)) {

					request.setLength(0);

					String describeResponse = conn.describeObject(apiVersion, objectName, accessToken, request);
					// Each selected object costs one describe call and one description query.
					Map<String, String> descriptions = retrieveDescriptions(conn, parser, apiVersion, objectName, accessToken);

					MIRClass classifier = new MIRClass();
					classifier.setName(objectName);
					classifier.setDescription(descriptions.get(objectName));
					schema.addNamespaceElement(classifier);

					Path describePath = null;
					if (backupDirectory != null) {
						describePath = Paths.get(backupDirectory.toString(), String.format("%05d", ++fileCounter) + "-Describe-" + classifier.getName());
						Files.write(describePath, ("REQUEST:\n" + request.toString() + "\n\nRESPONSE:\n" + describeResponse).getBytes(),
								StandardOpenOption.CREATE);
					}

					JSONArray fields = getJsonArray(parser.parse(describeResponse), "fields");

					if (fields != null) {
						// Positions start at 1 for the first field and follow the describe order.
						short i = 0;
						for (Object fieldO : fields) {
							String name = getJsonStr(fieldO, "name");
							String nameWithoutSuffix = name;
							String type = getJsonStr(fieldO, "type");
							String soapType = getJsonStr(fieldO, "soapType");
							Long scale = getJsonLong(fieldO, "scale");
							Long precision = getJsonLong(fieldO, "precision");
							Boolean nillable = getJsonBool(fieldO, "nillable");
							Boolean unique = getJsonBool(fieldO, "unique");

							// Only a single trailing __c is removed, so Amount__c becomes Amount
							// while a name without the suffix is used as is.
							if (nameWithoutSuffix.endsWith("__c")) {
								nameWithoutSuffix = nameWithoutSuffix.substring(0, nameWithoutSuffix.length() - "__c".length());
							}

							String description = descriptions.get(classifier.getName() + "." + nameWithoutSuffix);

							MIRAttribute attribute = new MIRAttribute();
							attribute.setName(name);
							attribute.setPosition(++i);
							// nillable is null when the describe omits it, and that null is passed
							// on as the optional flag.
							attribute.setOptional(nillable);
							attribute.setDescription(description);
							classifier.addFeature(attribute);

							// Unique fields get a single-column unique candidate key;
							// createUniqueKey reuses an existing unique key on the attribute
							// rather than adding a second one.
							if (unique != null && unique) {
								createUniqueKey(attribute);
							}

							// The raw type name is passed as both the type and the last argument;
							// the physical name is then set to the SOAP type, and the result is
							// linked to the base type matching its logical data type.
							MIRDerivedType dataType = converter.getImportType(type, precision.intValue(), scale.intValue(), type);
							dataType.setPhysicalName(soapType);
							dataType.addDerivedFromConcreteType(MIRTypeLib.getBaseType(storeModel, MIRBaseTypeList.getLogicalName(dataType.getDataType())));
							attribute.addType(dataType);
							storeModel.addType(dataType);

							// Keys follow MIRAttribute's natural ordering, which also sets the
							// order in which foreign keys are created below.
							attr2reference.put(attribute, getJsonArray(fieldO, "referenceTo"));
						}
					}

					// Profiling runs per object right after its attributes exist and receives the
					// describe backup path, which is null when backups are off.
					if (DataQualityBridgeOptions.hasProfilingOptions(miscParam)) {
						MIRSalesForceObjectsDataQualityProcessor.process(miscParam, conn, apiVersion, classifier, objectName, accessToken, describePath);
					}

				}
			}
		}

		// Second pass: a class that has an Id feature but no primary key yet gets Id's unique key
		// promoted to primary; if Id was already unique from its describe, createUniqueKey returns
		// that existing key.
		for (MIRNamespaceElement namespaceElement : schema.getNamespaceElements()) {
			// only class elements
			if (namespaceElement.isInstanceOf((short) 13)) {
				MIRClass classifier = (MIRClass) namespaceElement;
				MIRAttribute idAttribute = (MIRAttribute) classifier.getFeature("Id");
				MIRCandidateKey key = classifier.getPrimaryCandidateKey();
				if (idAttribute != null && key == null) {
					key = createUniqueKey(idAttribute);
					classifier.addPrimaryCandidateKey(key);
				}
			}
		}

		// Third pass: each reference target that is a class imported in this run yields a foreign
		// key named like OwnerId->User on the referencing class, pointing at the target's primary
		// key. Targets excluded by the glob are not in the schema, so no key is made for them.
		for (MIRAttribute attributeFrom : attr2reference.keySet()) {

			JSONArray references = attr2reference.get(attributeFrom);
			for (Object targetObject : references) {
				if (targetObject instanceof String) {
					MIRClass classTO = (MIRClass) schema.getNamespaceElement((String) targetObject);
					if (classTO != null) {

						// prepare target object
						MIRAttribute idAttributeTO = (MIRAttribute) classTO.getFeature("Id");
						MIRCandidateKey keyTO = classTO.getPrimaryCandidateKey();

						// A target with no primary key, such as one without an Id field, gets no
						// foreign key.
						if (keyTO != null) {

							// prepare source object
							MIRClass classFrom = (MIRClass) attributeFrom.getParent();
							if (classFrom != null) {
								// create key
								MIRForeignKey key = new MIRForeignKey();
								key.setName(attributeFrom.getName() + "->" + classTO.getName());
								key.addAttribute(attributeFrom);
								key.addCandidateKey(keyTO);
								classFrom.addKey(key);
								// add mapping
								MIRAssociationRoleNameMap associationRoleNameMap = new MIRAssociationRoleNameMap();
								// The target's Id is mapped as source and the referencing field as
								// destination, then the referencing field is retyped to the Id
								// type so both ends share one type.
								associationRoleNameMap.addDestinationAttribute(attributeFrom);
								associationRoleNameMap.addSourceAttribute(idAttributeTO);
								key.addAssociationRoleNameMap(associationRoleNameMap);
								// change type
								attributeFrom.removeType();
								attributeFrom.addType(idAttributeTO.getType());
							}
						}
					}

				}

			}
		}

		// Runs last so it sees every type, including those replaced by the reference pass.
		MIRTypeLib.factorizeTypes(storeModel);
		return storeModel;
	}

	/**
	 * Returns the first unique candidate key already on the attribute; otherwise creates one named
	 * after the attribute, holding only that attribute, and adds it to the owning class. Called
	 * from the field loop and from the Id pass.
	 */
	private MIRCandidateKey createUniqueKey(MIRAttribute attribute) {
		MIRClass classifier = (MIRClass) attribute.getClassifier();

		MIRCandidateKey key = null;

		for (MIRKey keyI : attribute.getKeys()) {
			if (keyI instanceof MIRCandidateKey) {
				MIRCandidateKey candidateKey = (MIRCandidateKey) keyI;
				if (candidateKey.getUniqueKey()) {
					key = candidateKey;
					break;
				}
			}
		}

		if (key == null) {
			key = new MIRCandidateKey();
			key.setUniqueKey(true);
			key.setName(attribute.getName());
			key.addAttribute(attribute);
			classifier.addKey(key);
		}
		return key;
	}

	/**
	 * 
	 * @param instanceUrl
	 * @param username
	 * @param password
	 * @param clientId
	 * @param clientSecret
	 * @param miscParams
	 * @param finalInstanceUrl [in/out]
	 * @return the decoded access token
	 * @throws MIRException
	 */
	private String retrieveAccessToken(String instanceUrl, String username, String password, String clientId, String clientSecret, String miscParams,
			StringBuilder finalInstanceUrl) throws MIRException {

		// A -access_token parameter takes precedence and skips login; finalInstanceUrl is then
		// left as passed in.
		String accessToken = MiscParams.parse(miscParams).getValue("-access_token");
		if (accessToken == null) {
			accessToken = "";
		}

		if (!accessToken.isEmpty()) {
			MBC_SLFS.SLFC_FOUND_ACCESS_TOKEN_INSTANCE_URL.log("***", finalInstanceUrl.toString());
		}

		// Without a token, logs in with user, password, client id and secret; access_token and
		// instance_url from the JSON reply replace the token and the whole content of
		// finalInstanceUrl, so later calls go to the org's own host.
		if (accessToken.isEmpty()) {
			// retrieve access token
			MBC_SLFS.SLFC_ACCESS_TOKEN_IS_EMPTY.log();
			try {
				SalesForceRestClient conn = new SalesForceRestClient(instanceUrl);
				String loginResponse = conn.login(username, password, clientId, clientSecret);
				if (loginResponse != null && !loginResponse.isEmpty()) {
					Object responseO = new JSONParser().parse(loginResponse);
					if (responseO instanceof JSONObject) {
						JSONObject jsonObj = (JSONObject) responseO;
						accessToken = (String) jsonObj.get("access_token");
						finalInstanceUrl.replace(0, finalInstanceUrl.length(), (String) jsonObj.get("instance_url"));
					}
					MBC_SLFS.SLFC_RETRIVIE_ACCESS_TOKEN.log("***", finalInstanceUrl.toString());
				}
			} catch (Exception e) {
				throw new MIRException(MBC_SLFS.SLFC_CAN_NOT_RETRIVIE_ACCESS_TOKEN.getMessage(), e);
			}

		}

		// Reached when both routes give nothing, for example when login returns an empty body.
		if (accessToken.isEmpty()) {
			throw new MIRException(MBC_SLFS.SLFC_CAN_NOT_RETRIVIE_ACCESS_TOKEN.getMessage());
		}

		String decodedToken;
		try {
			// The token is URL-decoded as UTF-8 on both routes, so %21 becomes ! and a plus sign
			// becomes a space.
			decodedToken = URLDecoder.decode(accessToken, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new MIRException(e.getMessage(), e);
		}

		// The token itself is never logged; only *** and the final instance URL appear.
		MBC_SLFS.SLFC_USE_ACCESS_TOKEN.log("***", finalInstanceUrl);

		return decodedToken;
	}

	@Override
	public MIRStoreModel run(BridgeOptions options) throws MIRException {

		String instanceUrl = options.getValue(MBC_SLFS.SLFS_INSTANCE_URL, false);
		String login = options.getValue(MBC_SLFS.SLFS_USER, false);
		String password = options.getValue(MBC_SLFS.SLFS_PASSWORD, false);
		String consumerKey = options.getValue(MBC_SLFS.SLFS_CONSUMER_KEY, false);
		String consumerSecret = options.getValue(MBC_SLFS.SLFS_CONSUMER_SECRET, false);
		String objectGlob = options.getValue(MBC_SLFS.SLFS_OBJECTS, false);
		String miscParams = options.getValue(MBC_SLFS.SLFS_MISCELLANEOUS, false);
		// A blank object filter means every object, because the glob * matches all names.
		if (instanceUrl.trim().isEmpty()) {
			instanceUrl = DEFAULT_LOGIN_URL;
		}
		if (objectGlob.isEmpty()) {
			objectGlob = "*";
		}

		MIRBridgeLib.GlobMatcher globMatcher = new MIRBridgeLib.GlobMatcher(objectGlob);

		MBC_SLFS.SLFC_CONNECTING.log();

		Path directory = null;
		// The -backup value may be wrapped in quotes; one leading and one trailing quote are
		// removed, and files go under backup/SalesForceObjects/<timestamp> inside that folder.
		String backupOption = MiscParams.parse(miscParams).getValue("-backup");
		if (backupOption == null) {
			backupOption = "";
		}
		if (backupOption.startsWith("\"")) {
			backupOption = backupOption.substring(1);
		}
		if (backupOption.endsWith("\"")) {
			backupOption = backupOption.substring(0, backupOption.length() - 1);
		}
		if (!backupOption.isEmpty()) {
			directory = Paths.get(backupOption, "backup", "SalesForceObjects", new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date()));
			try {
				Files.createDirectories(directory);
			} catch (IOException e) {
				// If the folder cannot be created, backups are turned off and the import still
				// runs.
				BLIB.DBG_DEBUG.log("Can't create backup directory: '" + directory + "' because: '" + e.getMessage() + "'");
				directory = null;
			}
		}

		// Starts as the option value and may be replaced during login; the import always uses the
		// resolved value.
		StringBuilder resolvedInstanceUrl = new StringBuilder(instanceUrl);
		String accessToken = retrieveAccessToken(instanceUrl, login, password, consumerKey, consumerSecret, miscParams, resolvedInstanceUrl);

		try {
			MBC_SLFS.SLFC_RETRIEVING_OBJECTS.log();
			return doImport(resolvedInstanceUrl.toString(), accessToken, globMatcher, miscParams, directory);
		} catch (Exception e) {
			// Any failure during the import, including network and JSON errors, reaches the caller
			// as a MIRException.
			throw new MIRException(e);
		}

	}

	@Override
	public boolean test(BridgeOptions options) throws MIRException {

		String instanceUrl = options.getValue(MBC_SLFS.SLFS_INSTANCE_URL, false);
		String login = options.getValue(MBC_SLFS.SLFS_USER, false);
		String password = options.getValue(MBC_SLFS.SLFS_PASSWORD, false);
		String consumerKey = options.getValue(MBC_SLFS.SLFS_CONSUMER_KEY, false);
		String consumerSecret = options.getValue(MBC_SLFS.SLFS_CONSUMER_SECRET, false);
		String miscParams = options.getValue(MBC_SLFS.SLFS_MISCELLANEOUS, false);
		if (instanceUrl.trim().isEmpty()) {
			instanceUrl = DEFAULT_LOGIN_URL;
		}

		MBC_SLFS.SLFC_CONNECTING.log();
		StringBuilder resolvedInstanceUrl = new StringBuilder(instanceUrl);
		String accessToken = retrieveAccessToken(instanceUrl, login, password, consumerKey, consumerSecret, miscParams, resolvedInstanceUrl);
		try {
			SalesForceRestClient conn = new SalesForceRestClient(resolvedInstanceUrl.toString());
			conn.getObjects(retrieveAndCheckApiVersion(conn, miscParams), accessToken, null);
		} catch (Exception e) {
			throw new MIRException(e.getMessage(), e);
		}
		return true;
	}

	@Override
	public MIRDirectoryStructureModel browse(String importInfo, BridgeOptions options) throws MIRException {

		MIRDirectoryStructureModel model = new MIRDirectoryStructureModel();
		// add metadata info
		MIRMetadataOrigin origin = generateMetadataOrigin();
		origin.setProfileId(ProfileIds.RDBMS_RELATIONAL_DATABASE__BROWSING);
		model.addMetadataOrigin(origin);

		String instanceUrl = options.getValue(MBC_SLFS.SLFS_INSTANCE_URL, false);
		String login = options.getValue(MBC_SLFS.SLFS_USER, false);
		String password = options.getValue(MBC_SLFS.SLFS_PASSWORD, false);
		String consumerKey = options.getValue(MBC_SLFS.SLFS_CONSUMER_KEY, false);
		String consumerSecret = options.getValue(MBC_SLFS.SLFS_CONSUMER_SECRET, false);
		String miscParams = options.getValue(MBC_SLFS.SLFS_MISCELLANEOUS, false);
		if (instanceUrl.trim().isEmpty()) {
			instanceUrl = DEFAULT_LOGIN_URL;
		}

		MBC_SLFS.SLFC_CONNECTING.log();
		StringBuilder resolvedInstanceUrl = new StringBuilder(instanceUrl);
		String accessToken = retrieveAccessToken(instanceUrl, login, password, consumerKey, consumerSecret, miscParams, resolvedInstanceUrl);

		model.setImportDate(MIRDate.getCurrentDate());
		model.setName(ROOT_NODE_NAME);

		try {
			for (String objectName : retrieveListOfObjects(resolvedInstanceUrl.toString(), accessToken, miscParams)) {
				MIRStoreContent storeContent = new MIRStoreContent();
				storeContent.setName(objectName);
				storeContent.setNativeId(objectName);
				storeContent.setNativeType("Object");
				model.addFolderContent(storeContent);
			}
		} catch (Exception e) {
			throw new MIRException(e.getMessage(), e);
		}

		return model;

	}

	@Override
	public void profile(BridgeOptions options, DataQualityOptions dataQualityOptions) throws MIRException {

		String instanceUrl = options.getValue(MBC_SLFS.SLFS_INSTANCE_URL, false);
		String login = options.getValue(MBC_SLFS.SLFS_USER, false);
		String password = options.getValue(MBC_SLFS.SLFS_PASSWORD, false);
		String consumerKey = options.getValue(MBC_SLFS.SLFS_CONSUMER_KEY, false);
		String consumerSecret = options.getValue(MBC_SLFS.SLFS_CONSUMER_SECRET, false);
		String miscParams = options.getValue(MBC_SLFS.SLFS_MISCELLANEOUS, false);

		if (instanceUrl.trim().isEmpty()) {
			instanceUrl = DEFAULT_LOGIN_URL;
		}

		StringBuilder resolvedInstanceUrl = new StringBuilder(instanceUrl);
		String accessToken = retrieveAccessToken(instanceUrl, login, password, consumerKey, consumerSecret, miscParams, resolvedInstanceUrl);

		// The lambda captures resolvedInstanceUrl, so the profiler sees any URL that login put in
		// place of the option value.
		MIRDataQualityManager.profile(dataQualityOptions, 0, () -> new DataQualitySalesForceObjectsImport(resolvedInstanceUrl.toString(), accessToken, miscParams));
	}

}
