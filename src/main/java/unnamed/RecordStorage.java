/*
 * Keeps settings in an RMS record store opened or created by the constructor, which seeds a
 * "sound" value of "1" when the store has no records. readData returns record 1 as a string, and
 * updateRecord overwrites a record by id.
 */
package unnamed;

import javax.microedition.rms.RecordStore;

public class RecordStorage {
private RecordStore storage;
private String storeName = "claverfox";

public RecordStorage(){
	
	try {
		storage = RecordStore.openRecordStore(storeName, true);
		// is there a record yet?
	
		if(storage.getNextRecordID() < 2){
			appendRecord("sound", "1");
		}
		
	} catch (Exception e) {
		e.printStackTrace();
	}
	
}


public  void appendRecord(String key, String data) 
    {
         int id = 1; 
         // Stored in the platform's default encoding, which readData decodes back with the same
         // default.
         byte[] dataBytes = data.getBytes(); 
         try
         { 
            id = storage.addRecord(dataBytes, 0, dataBytes.length); 
            System.out.println("id =" + id);
         } 
         catch(Exception e) 
         { 
        	e.printStackTrace();
         } 
    } 


public void updateRecord (String key, String data, int ID){
	
		byte[] dataBytes = data.getBytes(); 
		try
        { 
           storage.setRecord(ID, dataBytes, 0, dataBytes.length); 
          
        } 
        catch(Exception e) 
        { 
        	e.printStackTrace();
        } 

}
	
public String readData (){
		String result = "";
		try {
		byte[] bytes = storage.getRecord(1);
		result = new String(bytes);
		}catch (Exception e) {
		e.printStackTrace();
		}
		// Returns the empty string if record 1 cannot be read.
		return result;
		
		
		
	}
}
