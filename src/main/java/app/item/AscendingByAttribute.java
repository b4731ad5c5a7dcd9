package app.item;

import java.io.Serializable;
import java.util.Comparator;

//orders persons ascending by their relation to the given person
public class AscendingByAttribute implements Comparator, Serializable {
    public final Person attribute;
    public AscendingByAttribute(Person a){attribute=a;}
    /**
     * The key is the relation's score. A non-Person argument throws ClassCastException.
     */
    public int compare(Object obj1,Object obj2){
        Person p1=(Person)obj1;
        Person p2=(Person)obj2;
        // A null relation object throws NullPointerException here.
        int id1=p1.getRelationObject(attribute).getScore();
        int id2=p2.getRelationObject(attribute).getScore();
        // Explicit comparison instead of subtraction avoids overflow, e.g. MIN_VALUE minus 1.
        return (id1>id2 ? 1 : (id1<id2 ? -1 : 0));
    }
}
