/*
 * Samples rows of one Salesforce object for data-quality profiling over the REST API. connect must
 * come before open, because open returns null unless it gets the client that connect builds from
 * the instance URL. open then checks the API version using misc and describes the object to get
 * its field names as headers. It queries those fields, with an optional row limit, and wraps an
 * iterator over the returned records in an ObjectMetadata. That ObjectMetadata's reader pulls one
 * row per call through getNextRecord.
 */
package MITI.bridges.SalesForce.Objects;

import MITI.MIRException;
import MITI.bridges.dataquality.DataQualityImport;
import MITI.bridges.dataquality.DataSampler;
import MITI.bridges.dataquality.ObjectMetadata;
import MITI.dataquality.TabularDataSampler;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.util.StringUtil;

import java.io.IOException;
import java.util.Date;
import java.util.Iterator;

import org.json.simple.JSONArray;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class DataQualitySalesForceObjectsImport implements DataQualityImport {
	
	/**
	 * The instance URL goes to the client in connect, the token is sent with each describe and
	 * query call, and misc goes to the API version check.
	 */
	private String accessToken, instanceUrl,misc;
	
	public DataQualitySalesForceObjectsImport(String instanceUrl, String accessToken,String misc) {
		this.instanceUrl=instanceUrl;
		this.accessToken=accessToken;
		this.misc=misc;
	}

	@Override
	public DataSampler getDataSampler(String[] fileName, Object config, Object connectConfig, long sampleSize,
			String tableName) throws MIRException {
		// Only the sample size is used; the file names, configs and table name are ignored.
		return new TabularDataSampler((int)sampleSize, new Date(), null);
	}

	@Override
	public Object connect() throws MIRException {
		try {
			return new SalesForceRestClient(instanceUrl);
		} catch (Exception e) {
			throw new MIRException(e.getMessage(), e);
		}
	}

	@Override
	public ObjectMetadata open(String[] objectNamespace, String objectName, Object connectConfig, long sampleSize,
			String filter) throws MIRException {
		// A connectConfig that is not the client from connect gives null rather than an exception.
		if(!(connectConfig instanceof SalesForceRestClient)) return null;
		SalesForceRestClient restClient=(SalesForceRestClient)connectConfig;
		// The last namespace element is the object name; an empty array throws
		// ArrayIndexOutOfBoundsException.
		String sObjectName=objectNamespace[objectNamespace.length-1];
		
		//get api version first
		ApiVersion apiVersion;
		try {
			// Version lookup failures are wrapped here, apart from the IO and parse handler below.
			apiVersion = MIRSalesForceObjectsImport.retrieveAndCheckApiVersion(restClient, misc);
		} catch (Exception e) {
			throw new MIRException(e);
		}
		
		try {
			//describe the object to get its fields
			StringBuilder request = new StringBuilder();
			String describeResponse=restClient.describeObject(apiVersion, sObjectName,accessToken,request);
			JSONParser parser = new JSONParser();
			JSONArray fields = MIRSalesForceObjectsImport.getJsonArray(parser.parse(describeResponse), "fields");
			// An object whose description has no fields yields null, so no metadata is returned.
			if(fields==null||fields.isEmpty()) return null;
			//setup headers
			String[] headers=new String[fields.size()];
			int i=0;
			for(Object field : fields) {
				headers[i++]=MIRSalesForceObjectsImport.getJsonStr(field, "name");
			}
			//sample
			String cmd="SELECT+"+StringUtil.join(headers, ",")+"+from+"+sObjectName+(sampleSize>0 ? "+LIMIT+"+sampleSize : "");
			BLIB.DBG_DEBUG.log("Sampling request:'"+cmd+"'");
			// A fresh builder, so the query does not share the one passed to describe.
			request = new StringBuilder();
			String resultStr=restClient.query(apiVersion, cmd, accessToken, request);
			
			Iterator<Object> iterator=null;
			// On a null or empty response the iterator stays null, and getNextRecord then returns
			// null at the first read, giving no rows.
			if(resultStr!=null && !resultStr.isEmpty()) {
				JSONArray records = MIRSalesForceObjectsImport.getJsonArray(parser.parse(resultStr), "records");
				iterator=records.iterator();
			}
			return new ObjectMetadata(
					iterator, //cursor		
					0,	//opt_dataStart
					0,	//opt_rowEnd
					-1, //opt_lineLimit
					new ObjectMetadata.DqTabularReader() {
				
						@Override
						public String[] read(String[] objectNamespace, Object cursor) throws MIRException {
							// Passing the captured headers keeps every row's values in the same
							// column order as getHeaders.
							return getNextRecord(objectNamespace, cursor, headers);
						}
						
						@Override
						public String[] getHeaders(String[] objectNamespace, Object cursor) throws MIRException {
							return headers;
						}

						@Override
						public long getCountAll(String[] objectNamespace, Object connectConfig, Object cursor)
								throws MIRException {
							// No count query is made; -1 is returned for the total.
							return -1;
						}
					}
			);
      } 
            catch (IOException | ParseException ex) {
            	// Only IO and parse errors are caught here; runtime exceptions pass through
            	// unwrapped.
            	throw new MIRException(ex.getMessage(), ex);
        }
	}

	@Override
	public void close(String[] objectNamespace, Object cursor) throws MIRException {
		//do nothing
	}

	@Override
	public void disconnect(Object connectConfig) throws MIRException {
		//do nothing
	}
	
	/**
	 * Returns null at end of data or for a cursor that is not an iterator. Values follow the given headers'
	 * order, and each is cleaned of characters invalid in XML.
	 */
	public String[] getNextRecord(String[] objectNamespace,Object cursor,String[] headers) throws MIRException {
		if(!(cursor instanceof Iterator<?>)) return null;
		Iterator<?> iterator=(Iterator<?>)cursor;
		if(!iterator.hasNext()) return null;
		Object record=iterator.next();
		String[] ret = new String[headers.length];
		// For headers {Id, Name}, ret[0] takes the record's Id value and ret[1] its Name value.
		for(int i=0;i<headers.length;i++) {			
			ret[i]=MIRSalesForceObjectsDataQualityProcessor.getRecordValue(record,headers[i]);
		}
		return ret;
	}

}
