/*
 * Compares two Person objects by the score each reports for its relation to the stored person,
 * higher scores first.
 */
package app.item;

import java.io.Serializable;
import java.util.Comparator;

//orders persons descending by their relation to the given person
public class DescendingByAttribute implements Comparator, Serializable {
    public final Person attribute;
    public DescendingByAttribute(Person A){attribute=A;}
    public int compare(Object o1,Object o2){
        Person p1=(Person)o1;
        Person p2=(Person)o2;
        int id1=p1.getRelationObject(attribute).getScore();
        int id2=p2.getRelationObject(attribute).getScore();
        // With scores 5 and 3 this returns -1, so the 5-score person sorts first.
        return (id1<id2 ? 1 : (id1>id2 ? -1 : 0));
    }
}
